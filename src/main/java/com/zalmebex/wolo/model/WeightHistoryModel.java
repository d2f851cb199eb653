/*
 * Carries one user's weighing summary and lets Android pass it between components as a Parcel. The
 * summary holds averages of weight, fat and muscle, two weighing counts and a target-completion
 * value. writeToParcel flattens the fields in a fixed sequence, and CREATOR rebuilds an object
 * through the Parcel constructor, which reads them back in that same sequence. The boxed fields id
 * and finishWeight go through writeValue and readValue, so they may be null. Apart from parceling,
 * the class is a plain bean with getters, setters, an empty constructor and an all-fields
 * constructor.
 */
package com.zalmebex.wolo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc:称重历史
 */
public class WeightHistoryModel implements Parcelable{

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side without the other shifts every
     * later read onto the wrong bytes.
     */
    protected WeightHistoryModel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readString();
        createDate = in.readString();
        averageWeight = in.readDouble();
        weighingTimes = in.readInt();
        fatTimes = in.readInt();
        averageFatWeight = in.readDouble();
        averageFatWeightRate = in.readDouble();
        averageMuscleContent = in.readDouble();
        averageMuscleRate = in.readDouble();
        // readValue returns Object, so the cast is needed; a null written by writeValue comes back
        // as null and leaves finishWeight unset.
        finishWeight = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, which lets a null Long or Double be
        // written; id and finishWeight use it, and the other fields use fixed-type writes and
        // cannot be null.
        dest.writeValue(id);
        dest.writeString(uid);
        dest.writeString(createDate);
        dest.writeDouble(averageWeight);
        dest.writeInt(weighingTimes);
        dest.writeInt(fatTimes);
        dest.writeDouble(averageFatWeight);
        dest.writeDouble(averageFatWeightRate);
        dest.writeDouble(averageMuscleContent);
        dest.writeDouble(averageMuscleRate);
        dest.writeValue(finishWeight);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors, which fits since only
        // numbers and strings are written.
        return 0;
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when rebuilding
     * the object from a Parcel, so renaming it breaks unparceling.
     */
    public static final Creator<WeightHistoryModel> CREATOR = new Creator<WeightHistoryModel>() {
        @Override
        public WeightHistoryModel createFromParcel(Parcel in) {
            return new WeightHistoryModel(in);
        }

        @Override
        public WeightHistoryModel[] newArray(int size) {
            // Sizes an array for Parcel's array reads; its slots start as null and are filled
            // through createFromParcel.
            return new WeightHistoryModel[size];
        }
    };

    /**
     * 主键
     */
    private Long id;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 称重日期
     */
    private String createDate;
    /**
     * 平均体重
     */
    private double averageWeight;
    /**
     * 称重次数
     */
    private int weighingTimes;
    /**
     * 参与体脂称重次数
     */
    private int fatTimes;
    /**
     * 平均体脂量
     */
    private double averageFatWeight;
    /**
     * 平均体脂率
     */
    private double averageFatWeightRate;
    /**
     * 平均肌肉量
     */
    private double averageMuscleContent;
    /**
     * 平均肌肉率
     */
    private double averageMuscleRate;


    public Long getId() {
        return id;
    }

    /**
     * 目标完成度
     */
    private Double finishWeight;
    /**
     * Leaves id, finishWeight and both strings null and every numeric field zero until the setters
     * fill them.
     */
    public WeightHistoryModel() {
    }

    /**
     * Parameters follow the same sequence as the parcel layout, so a call can be checked against
     * writeToParcel field by field.
     */
    public WeightHistoryModel(Long id, String uid, String createDate, double averageWeight, int weighingTimes, int fatTimes, double averageFatWeight, double averageFatWeightRate, double averageMuscleContent, double averageMuscleRate, Double finishWeight) {
        this.id = id;
        this.uid = uid;
        this.createDate = createDate;
        this.averageWeight = averageWeight;
        this.weighingTimes = weighingTimes;
        this.fatTimes = fatTimes;
        this.averageFatWeight = averageFatWeight;
        this.averageFatWeightRate = averageFatWeightRate;
        this.averageMuscleContent = averageMuscleContent;
        this.averageMuscleRate = averageMuscleRate;
        this.finishWeight = finishWeight;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public double getAverageWeight() {
        return averageWeight;
    }

    public void setAverageWeight(double averageWeight) {
        this.averageWeight = averageWeight;
    }

    public int getWeighingTimes() {
        return weighingTimes;
    }

    public void setWeighingTimes(int weighingTimes) {
        this.weighingTimes = weighingTimes;
    }

    public int getFatTimes() {
        return fatTimes;
    }

    public void setFatTimes(int fatTimes) {
        this.fatTimes = fatTimes;
    }

    public double getAverageFatWeight() {
        return averageFatWeight;
    }

    public void setAverageFatWeight(double averageFatWeight) {
        this.averageFatWeight = averageFatWeight;
    }

    public double getAverageFatWeightRate() {
        return averageFatWeightRate;
    }

    public void setAverageFatWeightRate(double averageFatWeightRate) {
        this.averageFatWeightRate = averageFatWeightRate;
    }

    public double getAverageMuscleContent() {
        return averageMuscleContent;
    }

    public void setAverageMuscleContent(double averageMuscleContent) {
        this.averageMuscleContent = averageMuscleContent;
    }

    public double getAverageMuscleRate() {
        return averageMuscleRate;
    }

    public void setAverageMuscleRate(double averageMuscleRate) {
        this.averageMuscleRate = averageMuscleRate;
    }

    public Double getFinishWeight() {
        return finishWeight;
    }

    public void setFinishWeight(Double finishWeight) {
        this.finishWeight = finishWeight;
    }
}
