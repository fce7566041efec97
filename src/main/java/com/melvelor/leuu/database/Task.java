/*
 * Holds one task record and lets it travel between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor form a pair that must write and read the same
 * fields in the same order. CREATOR is how Android rebuilds a Task through that constructor. The
 * extend string doubles as storage for a Task$ReserverTaskStatus: updateReserveTaskStatus writes
 * it as JSON and obtainReserveTaskStatus parses it back.
 */
package com.melvelor.leuu.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class Task implements Parcelable {

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the private constructor,
     * so all reading logic lives in one place.
     */
    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
    private Long id;
    private Integer TaskId;
    private String UserId;
    private Integer Progress;
    private Integer Status;
    private String Name;
    private String Description;
    private String Content;
    private String ThunbnailUrl;
    /**
     * Reward points are held as a String, unlike the numeric fields around them.
     */
    private String RewardPoints;
    private Integer CurrentAmount;
    private Integer TotalAmount;
    private Integer level;

    public Integer getLevel() {
        return level;
    }

    public String getExtend() {
        return extend;
    }

    public Integer getClassification() {
        return classification;
    }

    public String getExt1() {
        return ext1;
    }

    private Integer classification;
    private String ext1;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing a
     * read on only one side shifts every later field. Each readInt yields a value, so a null
     * Integer read with readInt is never restored as null; fields read with readValue keep null.
     */
    private Task(Parcel parcel) {
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
        this.TaskId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.UserId = parcel.readString();
        this.Progress = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.Status = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.Name = parcel.readString();
        this.Description = parcel.readString();
        this.Content = parcel.readString();
        this.ThunbnailUrl = parcel.readString();
        this.RewardPoints = parcel.readString();
        this.CurrentAmount = parcel.readInt();
        this.TotalAmount = parcel.readInt();
        this.level = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.classification = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.ext1 = parcel.readString();
        this.extend = parcel.readString();
        this.Type = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.ObserverId = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    /**
     * Null or empty means no reserve task status is stored; any other value is handed to the JSON
     * parser as it is.
     */
    private String extend;

    private Integer Type;
    private Integer ObserverId;

    public Task() {
    }

    public Task(Long id) {
        this.id = id;
    }

    /**
     * Parameter order differs from both the field order and the parcel order. type, observerId and
     * extendStr come right after RewardPoints, before the amounts, so positional callers must
     * follow this list.
     */
    public Task(Long id, Integer TaskId, String UserId, Integer Progress, Integer Status, String Name,
                String Description, String Content, String ThunbnailUrl, String RewardPoints, Integer type, Integer observerId, String extendStr,
                Integer currentAmount, Integer totalAmount, Integer level, Integer classification, String ext1) {
        this.id = id;
        this.TaskId = TaskId;
        this.UserId = UserId;
        this.Progress = Progress;
        this.Status = Status;
        this.Name = Name;
        this.Description = Description;
        this.Content = Content;
        this.ThunbnailUrl = ThunbnailUrl;
        this.RewardPoints = RewardPoints;
        this.Type = type;
        this.ObserverId = observerId;
        this.extend = extendStr;
        this.CurrentAmount = currentAmount;
        this.TotalAmount = totalAmount;
        this.level = level;
        this.classification = classification;
        this.ext1 = ext1;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getContent() {
        return Content;
    }

    public Integer getCurrentAmount() {
        return CurrentAmount;
    }

    public String getDescription() {
        return Description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public Integer getObserverId() {
        return ObserverId;
    }

    public Integer getProgress() {
        return Progress;
    }

    public String getRewardPoints() {
        return RewardPoints;
    }

    public Integer getStatus() {
        return Status;
    }

    public Integer getTaskId() {
        return TaskId;
    }

    public String getThunbnailUrl() {
        return ThunbnailUrl;
    }

    public Integer getTotalAmount() {
        return TotalAmount;
    }

    public Integer getType() {
        return Type;
    }

    public String getUserId() {
        return UserId;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setCurrentAmount(Integer currentAmount) {
        this.CurrentAmount = currentAmount;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setObserverId(Integer observerId) {
        this.ObserverId = observerId;
    }

    public void setProgress(Integer progress) {
        this.Progress = progress;
    }

    public void setRewardPoints(String rewardPoints) {
        this.RewardPoints = rewardPoints;
    }

    public void setStatus(Integer status) {
        this.Status = status;
    }

    public void setTaskId(Integer taskId) {
        this.TaskId = taskId;
    }

    public void setThunbnailUrl(String thunbnailUrl) {
        this.ThunbnailUrl = thunbnailUrl;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.TotalAmount = totalAmount;
    }

    public void setType(Integer type) {
        this.Type = type;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    /**
     * Parses the reserve task status stored as JSON in {@code extend}, or null if it is empty.
     */
    public Task$ReserverTaskStatus obtainReserveTaskStatus() {
        return TextUtils.isEmpty(this.extend) ? null : JSON.parseObject(this.extend, Task$ReserverTaskStatus.class);
    }

    /**
     * obtainReserveTaskStatus returns a freshly parsed object, so changes to it only reach this
     * task once passed back here. The whole extend value is replaced.
     */
    public void updateReserveTaskStatus(Task$ReserverTaskStatus status) {
        this.extend = JSON.toJSONString(status);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed numbers go through writeValue so null survives the trip; strings use writeString,
        // which also carries null.
        dest.writeValue(this.id);
        dest.writeValue(this.TaskId);
        dest.writeString(this.UserId);
        dest.writeValue(this.Progress);
        dest.writeValue(this.Status);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeString(this.Content);
        dest.writeString(this.ThunbnailUrl);
        dest.writeString(this.RewardPoints);
        // CurrentAmount and TotalAmount are written with writeInt, which takes a primitive. A null
        // value is therefore first set to 0 on this object and 0 is sent, so after writing, a task
        // that had a null amount reports 0 here too.
        if (this.CurrentAmount != null) {
            dest.writeInt(this.CurrentAmount);
        } else {
            this.CurrentAmount = 0;
            dest.writeInt(this.CurrentAmount);
        }
        if (this.TotalAmount != null) {
            dest.writeInt(this.TotalAmount);
        } else {
            this.TotalAmount = 0;
            dest.writeInt(this.TotalAmount);
        }
        // Everything from level on must stay in the same order as the reads at the end of the
        // Parcel constructor. For example, swapping level and classification here would swap them
        // in the rebuilt task without any error.
        dest.writeValue(this.level);
        dest.writeValue(this.classification);
        dest.writeString(this.ext1);
        dest.writeString(this.extend);
        dest.writeValue(this.Type);
        dest.writeValue(this.ObserverId);
    }
}
