/*
 * Gift item data that fastjson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same fifteen fields in the same
 * order, and CREATOR hands that constructor to the platform when a parcel is read back. Only some
 * fields have getters here; the rest have no accessor in this class.
 */
package com.melvelor.leuu.mybackpack;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

@Deprecated
public class MarketItemModel implements Parcelable{
    public MarketItemModel(){

    }

    @JSONField(name = "task_id")
    private long taskId;
    @JSONField(name = "thumbnail_path")
    private String thumbnailPath;
    @JSONField(name = "img_path")
    private String imgPath;
    @JSONField(name = "lucky_title")
    private String luckyTitle;

    @JSONField(name = "exchange_point")
    private int exchangePoint;
    //商品剩余库存
    private int stockCount;
    @JSONField(name = "person_limit_count")
    private int personLimitCount;
    @JSONField(name = "person_exchange_count")
    private int personExchangeCount;
    @JSONField(name = "person_hold_count")
    private int personHoldCount;

    @JSONField(name = "begin_date")
    private String beginDate;
    @JSONField(name = "end_date")
    private String endDate;

    @JSONField(name = "description")
    private String description;

    @JSONField(name = "price")
    private int price;

    @JSONField(name = "available")
    private boolean available;

    @JSONField(name = "link")
    private String link;

    @JSONField(name = "lucky_title")
    public String getLuckyTitle() {
        return luckyTitle;
    }
    @JSONField(name = "begin_date")
    public String getBeginDate() {
        return beginDate;
    }
    @JSONField(name = "end_date")
    public String getEndDate() {
        return endDate;
    }
    @JSONField(name = "price")
    public int getPrice() {
        return price;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @JSONField(name = "person_hold_count")
    public int getPersonHoldCount() {
        return personHoldCount;
    }

    @JSONField(name = "link")
    public String getLink() {
        return link;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskId);
        dest.writeString(thumbnailPath);
        dest.writeString(imgPath);
        dest.writeString(luckyTitle);
        dest.writeInt(exchangePoint);
        dest.writeInt(stockCount);
        dest.writeInt(personLimitCount);
        dest.writeInt(personExchangeCount);
        dest.writeInt(personHoldCount);
        dest.writeString(beginDate);
        dest.writeString(endDate);
        dest.writeString(description);
        dest.writeInt(price);
        // available travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(available?1:0);
        dest.writeString(link);
    }
    /**
     * Package-private and reached through CREATOR; it restores fields in exactly the order
     * writeToParcel wrote them.
     */
    MarketItemModel(Parcel source){
        this.taskId = source.readLong();
        this.thumbnailPath = source.readString();
        this.imgPath = source.readString();
        this.luckyTitle = source.readString();
        this.exchangePoint = source.readInt();
        this.stockCount = source.readInt();
        this.personLimitCount = source.readInt();
        this.personExchangeCount = source.readInt();
        this.personHoldCount = source.readInt();
        this.beginDate = source.readString();
        this.endDate = source.readString();
        this.description = source.readString();
        this.price = source.readInt();
        this.available = source.readInt()==1;
        this.link = source.readString();
    }
    /**
     * Required by the Parcelable contract; the platform uses it to rebuild single items and to
     * size typed arrays when unparceling.
     */
    public static final Creator<MarketItemModel> CREATOR = new Parcelable.Creator<MarketItemModel>(){
        @Override
        public MarketItemModel createFromParcel(Parcel source) {
            return new MarketItemModel(source);
        }

        @Override
        public MarketItemModel[] newArray(int size) {
            return new MarketItemModel[size];
        }

    };
    
}
