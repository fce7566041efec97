/*
 * Holds one market item that fastjson decodes from JSON and that Android passes between components
 * as a Parcelable. JSON keys are bound to fields through the JSONField annotations on fields and
 * accessors. Three setters do more than store their value during decoding. The date setters
 * reformat their input, and the img_map and link_map setters parse a nested JSON string and copy
 * its values into the image URL and link fields. The Parcel constructor must read values in
 * exactly the order writeToParcel writes them.
 */
package com.melvelor.leuu.markets;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.text.SimpleDateFormat;
import java.util.Date;

@DonotObfuscateClass
public class MarketItemModel implements Parcelable {

    public static final String TYPE_OFFLINE_GOODS = "offline-goods";
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_UNDEFINED = "undefined";// 缺省值

    /**
     * Bound to the JSON key task_id. The getter and setter carry the same key, so reading and
     * writing use one name.
     */
    @JSONField(name = "task_id")
    private long productId;
    private String headUrl;
    private String midHeaderUrl;
    @JSONField(name = "task_title")
    private String productTitle;
    @JSONField(name = "exchange_point")
    private int productPayment;
    private String exchangeType;
    @JSONField(name = "exchange_limit_count")
    private int personLimitCount;
    @JSONField(name = "exchanged_count")
    private int personExchangeCount;
    /**
     * Has no JSON annotation and is set only through its setter or from a Parcel.
     */
    private int persionHoldCount;
    @JSONField(name = "valid_date_start")
    private String beginDate;
    @JSONField(name = "valid_date_end")
    private String endData;
    @JSONField(name = "task_description")
    private String productDesc;
    @JSONField(name = "price")
    private int productPrice;
    @JSONField(name = "available")
    private boolean available;
    private String linkH5;
    private String linkAdrid;
    @JSONField(name = "item_type")
    private String itemType;
    @JSONField(name = "link_map")
    private String linkMap;
    @JSONField(name = "imgMap")
    private String headerImg;// 单独数据，用于将图片json解析成对象
    private String bannerImgUrl;

    public MarketItemModel() {

    }

    /**
     * Reads each value in the same order and with the same type as writeToParcel. Reordering
     * either side without the other shifts every later value into the wrong field. linkMap,
     * headerImg and bannerImgUrl are not read here, so they stay null on a rebuilt instance.
     */
    MarketItemModel(Parcel in) {
        productId = in.readLong();
        headUrl = in.readString();
        midHeaderUrl = in.readString();
        productTitle = in.readString();
        productPayment = in.readInt();
        exchangeType = in.readString();
        personLimitCount = in.readInt();
        personExchangeCount = in.readInt();
        persionHoldCount = in.readInt();
        beginDate = in.readString();
        endData = in.readString();
        productDesc = in.readString();
        productPrice = in.readInt();
        // A boolean travels as an int. Only the value 1 gives true, and any other int gives false.
        available = in.readInt() == 1;
        linkH5 = in.readString();
        linkAdrid = in.readString();
        itemType = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel. newArray only
     * allocates an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<MarketItemModel> CREATOR = new Parcelable.Creator<MarketItemModel>() {
        @Override
        public MarketItemModel createFromParcel(Parcel in) {
            return new MarketItemModel(in);
        }

        @Override
        public MarketItemModel[] newArray(int size) {
            return new MarketItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the Parcel.
        return 0;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    /**
     * This annotation repeats the field's key so that fastjson uses valid_date_start in both
     * directions.
     */
    @JSONField(name = "valid_date_start")
    public String getBeginDate() {
        return beginDate;
    }

    @JSONField(name = "valid_date_end")
    public String getEndData() {
        return endData;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    @JSONField(name = "img_map")
    public String getHeaderImg() {
        return headerImg;
    }

    @JSONField(name = "item_type")
    public String getItemType() {
        return itemType;
    }

    public String getLinkAdrid() {
        return linkAdrid;
    }

    public String getLinkH5() {
        return linkH5;
    }

    @JSONField(name = "link_map")
    public String getLinkMap() {
        return linkMap;
    }

    public String getMidHeaderUrl() {
        return midHeaderUrl;
    }

    @JSONField(name = "exchange_point")
    public int getPayment() {
        return productPayment;
    }

    public int getPersionHoldCount() {
        return persionHoldCount;
    }

    @JSONField(name = "exchanged_count")
    public int getPersonExchangeCount() {
        return personExchangeCount;
    }

    @JSONField(name = "exchange_limit_count")
    public int getPersonLimitCount() {
        return personLimitCount;
    }

    @JSONField(name = "task_description")
    public String getProductDesc() {
        return productDesc;
    }

    @JSONField(name = "task_id")
    public long getProductId() {
        return productId;
    }

    @JSONField(name = "price")
    public int getProductPrice() {
        return productPrice;
    }

    @JSONField(name = "task_title")
    public String getProductTitle() {
        return productTitle;
    }

    @JSONField(name = "available")
    public boolean isAvailable() {
        return available;
    }

    @JSONField(name = "available")
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    /**
     * Tries to rewrite the incoming text from the yy-MM-dd HH:mm:ss pattern to yyyy/MM/dd, turning
     * the two-digit year into four digits and dropping the time. When transFormDate returns null,
     * the raw input is stored unchanged. That covers unparseable text, and a null input too,
     * because the parse exception is caught.
     */
    @JSONField(name = "valid_date_start")
    public void setBeginDate(String beginDate) {
        String tmp =  MarketTimeTransformer.instance.transFormDate(beginDate);
        if (TextUtils.isEmpty(tmp)) {
            this.beginDate = beginDate;
        } else {
            this.beginDate = tmp;
        }
    }

    /**
     * Follows the same rule as setBeginDate. A parsed value is stored as yyyy/MM/dd, and anything
     * unparseable is kept as given.
     */
    @JSONField(name = "valid_date_end")
    public void setEndData(String endData) {
        String tmp = MarketTimeTransformer.instance.transFormDate(endData);
        if (TextUtils.isEmpty(tmp)) {
            this.endData = endData;
        } else {
            this.endData = tmp;
        }
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @JSONField(name = "img_map")
    public void setHeaderImg(String headerImg) {
        // The raw nested JSON string is kept first, then decoded into the three image URLs.
        this.headerImg = headerImg;
        // A malformed string makes fastjson throw, and nothing here catches it. When parsing
        // yields null instead, the URL fields keep whatever values they held before.
        ImgMap imgMap = JSON.parseObject(headerImg, ImgMap.class);
        if (imgMap != null) {
            // The resized key feeds headUrl, the original key feeds midHeaderUrl, and the banner
            // key feeds bannerImgUrl. Keys missing from the nested JSON set their field to null.
            this.headUrl = imgMap.getList();
            this.midHeaderUrl = imgMap.getDetail();
            this.bannerImgUrl = imgMap.getBannerImg();
        }
    }

    @JSONField(name = "item_type")
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLinkAdrid(String linkAdrid) {
        this.linkAdrid = linkAdrid;
    }

    public void setLinkH5(String linkH5) {
        this.linkH5 = linkH5;
    }

    @JSONField(name = "link_map")
    public void setLinkMap(String linkMap) {
        // Works like setHeaderImg. The raw string is stored, then the android and h5 entries are
        // copied into linkAdrid and linkH5 when parsing gives a non-null object.
        this.linkMap = linkMap;
        LinkMap tmp = JSON.parseObject(linkMap, LinkMap.class);
        if (tmp != null) {
            this.linkH5 = tmp.getH5();
            this.linkAdrid = tmp.getAndroid();
        }
    }

    public void setMidHeaderUrl(String midHeaderUrl) {
        this.midHeaderUrl = midHeaderUrl;
    }

    @JSONField(name = "exchange_point")
    public void setPayment(int productPayment) {
        this.productPayment = productPayment;
    }

    public void setPersionHoldCount(int persionHoldCount) {
        this.persionHoldCount = persionHoldCount;
    }

    @JSONField(name = "exchanged_count")
    public void setPersonExchangeCount(int personExchangeCount) {
        this.personExchangeCount = personExchangeCount;
    }

    @JSONField(name = "exchange_limit_count")
    public void setPersonLimitCount(int personLimitCount) {
        this.personLimitCount = personLimitCount;
    }

    @JSONField(name = "task_description")
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    @JSONField(name = "task_id")
    public void setProductId(long productId) {
        this.productId = productId;
    }

    @JSONField(name = "price")
    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    @JSONField(name = "task_title")
    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(productId);
        dest.writeString(headUrl);
        dest.writeString(midHeaderUrl);
        dest.writeString(productTitle);
        dest.writeInt(productPayment);
        dest.writeString(exchangeType);
        dest.writeInt(personLimitCount);
        dest.writeInt(personExchangeCount);
        dest.writeInt(persionHoldCount);
        dest.writeString(beginDate);
        dest.writeString(endData);
        dest.writeString(productDesc);
        dest.writeInt(productPrice);
        // Encodes the boolean as 1 or 0 to match the int check in the Parcel constructor.
        dest.writeInt(available ? 1 : 0);
        dest.writeString(linkH5);
        dest.writeString(linkAdrid);
        dest.writeString(itemType);
    }

    /**
     * Holds only the target of parsing the nested img_map JSON. Each property is bound to one
     * literal key on its field, getter and setter alike.
     */
    public static class ImgMap {
        @JSONField(name = "500*500_200*200_resized")
        private String List;
        @JSONField(name = "500*500_200*200_original")
        private String detail;
        @JSONField(name = "720*290_0*0_original")
        private String bannerImg;
        @JSONField(name = "720*290_0*0_original")
        public String getBannerImg() {
            return bannerImg;
        }
        @JSONField(name = "500*500_200*200_original")
        public String getDetail() {
            return detail;
        }
        @JSONField(name = "500*500_200*200_resized")
        public String getList() {
            return List;
        }
        @JSONField(name = "720*290_0*0_original")
        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }
        @JSONField(name = "500*500_200*200_original")
        public void setDetail(String detail) {
            this.detail = detail;
        }
        @JSONField(name = "500*500_200*200_resized")
        public void setList(String detail) {
            this.List = detail;
        }
    }

    /**
     * Holds only the target of parsing the nested link_map JSON, with one entry per platform key.
     */
    public static class LinkMap {
        @JSONField(name = "android")
        private String android;
        @JSONField(name = "h5")
        private String h5;
        @JSONField(name = "android")
        public String getAndroid() {
            return android;
        }
        @JSONField(name = "h5")
        public String getH5() {
            return h5;
        }
        @JSONField(name = "android")
        public void setAndroid(String andriod) {
            this.android = andriod;
        }
        @JSONField(name = "h5")
        public void setH5(String h5) {
            this.h5 = h5;
        }
    }

    /**
     * A single-constant enum gives one shared instance. Both formats below are static, so every
     * call to transFormDate uses the same two SimpleDateFormat objects.
     */
    public enum MarketTimeTransformer {
        instance;
        public final static String parseFromatStr = "yy-MM-dd HH:mm:ss";
        /**
         * Built with the default locale. Input must start with text matching this pattern, or
         * parse throws.
         */
        public final static SimpleDateFormat dateFormat = new SimpleDateFormat(parseFromatStr);
        public final static String dateFormatStr = "yyyy/MM/dd";
        /**
         * Output pattern that both date setters store when parsing succeeds.
         */
        public final static SimpleDateFormat myDateFromat = new SimpleDateFormat(dateFormatStr);

        // Returns null when the input cannot be parsed
        public String transFormDate(String dateStr) {
            // Starts as null so that any parse or format failure falls through to the null return.
            // The date setters check for that null to keep the original text.
            String ret = null;
            try {
                Date d = dateFormat.parse(dateStr);
                ret = myDateFromat.format(d);
            } catch (Exception e) {
                // Failures are only printed and never rethrown, so the caller sees just the null
                // result.
                e.printStackTrace();
            }
            return ret;
        }
    }
}
