package com.zalmebex.wolo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TargetModel implements  Parcelable {
    @Id
    private Long id;
    private String uniqueIdentification;
    private String uid;
    private double startWeight;
    private double targetWeight;
    private String startingTime;
    private long startingTimeInter;
    private String endTime;
    private int flag;
    private int planType;
    private int weightGl;
    private int progressDay;
    private double actualWeightGain;
    private double plannedWeeklyWeightChange;
    @Convert(converter = TargetModelWeightConvert.class, columnType = String.class)
    private List<TargetModelWeight> weightList;
    private double WeeklyWeightChange;
    private Integer isUpload;
    private long  serviceId;
    private double changesWeek;
    private double currentWeekWeight;
    private double  currentWeight;

    @Generated(hash = 331691351)
    public TargetModel(Long id, String uniqueIdentification, String uid, double startWeight, double targetWeight, String startingTime, long startingTimeInter, String endTime, int flag,
            int planType, int weightGl, int progressDay, double actualWeightGain, double plannedWeeklyWeightChange, List<TargetModelWeight> weightList, double WeeklyWeightChange, Integer isUpload,
            long serviceId, double changesWeek) {
        this.id = id;
        this.uniqueIdentification = uniqueIdentification;
        this.uid = uid;
        this.startWeight = startWeight;
        this.targetWeight = targetWeight;
        this.startingTime = startingTime;
        this.startingTimeInter = startingTimeInter;
        this.endTime = endTime;
        this.flag = flag;
        this.planType = planType;
        this.weightGl = weightGl;
        this.progressDay = progressDay;
        this.actualWeightGain = actualWeightGain;
        this.plannedWeeklyWeightChange = plannedWeeklyWeightChange;
        this.weightList = weightList;
        this.WeeklyWeightChange = WeeklyWeightChange;
        this.isUpload = isUpload;
        this.serviceId = serviceId;
        this.changesWeek = changesWeek;
    }

    @Generated(hash = 2071025922)
    public TargetModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.uniqueIdentification);
        dest.writeString(this.uid);
        dest.writeDouble(this.startWeight);
        dest.writeDouble(this.targetWeight);
        dest.writeString(this.startingTime);
        dest.writeLong(this.startingTimeInter);
        dest.writeString(this.endTime);
        dest.writeInt(this.flag);
        dest.writeInt(this.planType);
        dest.writeInt(this.weightGl);
        dest.writeInt(this.progressDay);
        dest.writeDouble(this.actualWeightGain);
        dest.writeDouble(this.plannedWeeklyWeightChange);
        dest.writeList(this.weightList);
        dest.writeDouble(this.WeeklyWeightChange);
        dest.writeValue(this.isUpload);
        dest.writeLong(this.serviceId);
        dest.writeDouble(this.changesWeek);
        dest.writeDouble(this.currentWeekWeight);
        dest.writeDouble(this.currentWeight);
    }

    protected TargetModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uniqueIdentification = in.readString();
        this.uid = in.readString();
        this.startWeight = in.readDouble();
        this.targetWeight = in.readDouble();
        this.startingTime = in.readString();
        this.startingTimeInter = in.readLong();
        this.endTime = in.readString();
        this.flag = in.readInt();
        this.planType = in.readInt();
        this.weightGl = in.readInt();
        this.progressDay = in.readInt();
        this.actualWeightGain = in.readDouble();
        this.plannedWeeklyWeightChange = in.readDouble();
        this.weightList = new ArrayList<TargetModelWeight>();
        in.readList(this.weightList, TargetModelWeight.class.getClassLoader());
        this.WeeklyWeightChange = in.readDouble();
        this.isUpload = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serviceId = in.readLong();
        this.changesWeek = in.readDouble();
        this.currentWeekWeight = in.readDouble();
        this.currentWeight = in.readDouble();
    }

    public static final Parcelable.Creator<TargetModel> CREATOR = new Parcelable.Creator<TargetModel>() {
        @Override
        public TargetModel createFromParcel(Parcel source) {
            return new TargetModel(source);
        }

        @Override
        public TargetModel[] newArray(int size) {
            return new TargetModel[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getPlanType() {
        return this.planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public int getWeightGl() {
        return this.weightGl;
    }

    public void setWeightGl(int weightGl) {
        this.weightGl = weightGl;
    }

    public int getProgressDay() {
        return this.progressDay;
    }

    public void setProgressDay(int progressDay) {
        this.progressDay = progressDay;
    }

    public double getActualWeightGain() {
        return this.actualWeightGain;
    }

    public void setActualWeightGain(double actualWeightGain) {
        this.actualWeightGain = actualWeightGain;
    }

    public double getPlannedWeeklyWeightChange() {
        return this.plannedWeeklyWeightChange;
    }

    public void setPlannedWeeklyWeightChange(double plannedWeeklyWeightChange) {
        this.plannedWeeklyWeightChange = plannedWeeklyWeightChange;
    }

    public List<TargetModelWeight> getWeightList() {
        return this.weightList;
    }

    public void setWeightList(List<TargetModelWeight> weightList) {
        this.weightList = weightList;
    }

    public double getWeeklyWeightChange() {
        return this.WeeklyWeightChange;
    }

    public void setWeeklyWeightChange(double WeeklyWeightChange) {
        this.WeeklyWeightChange = WeeklyWeightChange;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public double getStartWeight() {
        return this.startWeight;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
    }

    public double getTargetWeight() {
        return this.targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getStartingTime() {
        return this.startingTime;
    }

    public void setStartingTime(String startingTime) {
        this.startingTime = startingTime;
    }

    public long getStartingTimeInter() {
        return this.startingTimeInter;
    }

    public void setStartingTimeInter(long startingTimeInter) {
        this.startingTimeInter = startingTimeInter;
    }

    public Integer getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    public long getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public double getChangesWeek() {
        return this.changesWeek;
    }

    public void setChangesWeek(double changesWeek) {
        this.changesWeek = changesWeek;
    }

    public double getCurrentWeekWeight() {
        return this.currentWeekWeight;
    }

    public void setCurrentWeekWeight(double currentWeekWeight) {
        this.currentWeekWeight = currentWeekWeight;
    }

    public double getCurrentWeight() {
        return this.currentWeight;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public String getUniqueIdentification() {
        return this.uniqueIdentification;
    }

    public void setUniqueIdentification(String uniqueIdentification) {
        this.uniqueIdentification = uniqueIdentification;
    }
}
