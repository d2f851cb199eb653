/*
 * Holds one body-composition measurement and turns its raw metrics into rating labels and band
 * numbers for display. Each rating comes as a pair of methods: a state method that returns a label
 * through AppUtils.getString, and a position method that returns a 1-based band index. Both
 * methods of a pair use the same thresholds, so a bound changed in one must be changed in the
 * other. Male and female variants exist for fat, muscle, bone and subcutaneous fat, and the caller
 * picks one, since no method here reads gender. The record crosses Android components as a
 * Parcelable, with writeToParcel and the Parcel constructor sharing one fixed field order.
 */
package com.zalmebex.wolo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;

/**
 * A mutable bean with two constructors: an empty one for filling fields through setters, and a
 * full one. Parcelable support lets instances be put into Intents or Bundles.
 */
public class WeightInformationModel implements Parcelable {


    //主键id
    private Long id;
    //用户标识
    private String uniqueIdentification;
    /**
     * Kept apart from uniqueIdentification; both are nullable strings, parcelled in the order
     * uniqueIdentification, then uid.
     */
    private String uid;
    //体重
    private double currentWeight;
    //阻抗
    private int impedance;
    //目标体重
    private double drearmWeight;
    //BMI
    private double bmi;
    //脂肪率
    private double fatRate;
    //脂肪重量
    private double fatWeight;
    //肌肉率
    private double muscleRate;
    //肌肉量
    private double muscleContent;
    //体形
    private String shape;
    //基础代谢
    private double basalMetabolicRate;
    //含水量
    private double dew;
    //蛋白质
    private double protein;
    //骨量
    private double boneMass;
    //FFM
    private double ffm;
    //皮下脂肪率
    private double subcutaneousFatRate;
    //皮下脂肪量
    private double subcutaneousFatVolume;
    //骨骼肌
    private double skeletalMuscle;
    //内脏脂肪
    private double visceralFat;

    /**
     * Not a parameter of the full constructor, so it stays 0.0 there unless setLastWeight is
     * called; it is still carried through the parcel.
     */
    private double lastWeight;

    /**
     * Stored as a string, unlike the other metrics, and passed through unchanged; no method here
     * parses it.
     */
    private String nbw;
    //身体年龄
    private double physicalAge;
    //身体评分
    private double bodyScore;
    //测量日期
    private String createDate;
    //测量日期long 时间戳
    private long createDateTime;
    //是否已经上传
    private Integer isUpload;


    /**
     * A UI selection flag, parcelled as a single byte (1 for true, 0 for false) and left false by
     * both constructors.
     */
    private boolean choosed;
    /**
     * Neither constructor sets this; only setWeightTimeEasy or the parcel fills it.
     */
    private String weightTimeEasy;
    /**
     * The full constructor takes this under the parameter name bodyEquipmentInfo.
     */
    private String bodyEquipmentInformation;

    /**
     * Boxed so that null can mean unset; writeValue and readValue keep that null across a parcel,
     * which writeInt could not do.
     */
    private Integer hide;

    //是否已经计算过了
    private Integer isCal;

    //身高
    private Double height;
    //生理性别
    private Integer gender;


    /**
     * A boxed Integer like hide, isCal and timeSlot, so null survives parcelling.
     */
    private Integer supplement;


    /**
     * Written and read right after supplement, so the two must stay adjacent in both parcel
     * methods.
     */
    private Integer timeSlot;

    public double getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    /**
     * Two bands only: below 1517 is low, and anything from 1517 up, including exactly 1517, is up
     * to standard.
     */
    public String getBasalMetabolicState() {
        if (this.basalMetabolicRate < 1517) {
            return AppUtils.getString(R.string.low);
        } else {
            return AppUtils.getString(R.string.up_to_standard);
        }
    }

    /**
     * Returns 1 or 2 using the same 1517 cut as getBasalMetabolicState; for example, 1516.9 gives
     * 1 and 1517.0 gives 2.
     */
    public int getBasalMetabolicStatePostion() {
        if (this.basalMetabolicRate < 1517) {
            return 1;
        } else {
            return 2;
        }
    }

    public double getBmi() {
        return bmi;
    }

    /**
     * The bands are half-open [low, high): below 18.5 is thin, 18.5 to under 24 is standard, 24 to
     * under 28 is overweight, and 28 or more is obesity. Each >= check always holds once the
     * earlier branch has failed, so only the upper bounds decide. Example: a bmi of 24.0 fails <
     * 24 and lands in overweight.
     */
    public String getBmiState() {
        if (this.bmi < 18.5) {
            return AppUtils.getString(R.string.thin);
        } else if (this.bmi >= 18.5 && this.bmi < 24) {
            return AppUtils.getString(R.string.standard);
        } else if (this.bmi >= 24 && this.bmi < 28) {
            return AppUtils.getString(R.string.overweight);
        } else {
            return AppUtils.getString(R.string.obesity);
        }
    }


    /**
     * Band index 1 to 4, matching getBmiState; a bmi of 24.0 gives 3 and 17.9 gives 1.
     */
    public int getBmiStatePosition() {
        if (this.bmi < 18.5) {
            return 1;
        } else if (this.bmi >= 18.5 && this.bmi < 24) {
            return 2;
        } else if (this.bmi >= 24 && this.bmi < 28) {
            return 3;
        } else {
            return 4;
        }
    }

    public String getBodyEquipmentInformation() {
        return bodyEquipmentInformation;
    }

    public double getBodyScore() {
        return bodyScore;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public double getDew() {
        return dew;
    }

    //目标体重
    public double getDreamWeight() {
        return drearmWeight;
    }

    /**
     * Reads the same field as getDreamWeight, so both names return drearmWeight.
     */
    public double getDrearmWeight() {
        return drearmWeight;
    }

    public double getFatRate() {
        return fatRate;
    }

    public double getFatWeight() {
        return fatWeight;
    }

    /**
     * Female subcutaneous fat bands: below 18.5 is low, standard runs up to 26.7, and anything
     * above is high. The upper bound is a float literal widened to double, so it is compared as
     * the nearest float value, not as the decimal 26.7.
     */
    public String getFemalSubcutaneousFatState() {
        if (this.subcutaneousFatRate < 18.5) {
            return AppUtils.getString(R.string.low);
        } else if (this.subcutaneousFatRate >= 18.5 && this.subcutaneousFatRate < 26.7f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.high_side);
        }
    }

    /**
     * Returns 1, 2 or 3 under the same cuts as getFemalSubcutaneousFatState.
     */
    public int getFemalSubcutaneousFatStatePosition() {
        if (this.subcutaneousFatRate < 18.5) {
            return 1;
        } else if (this.subcutaneousFatRate >= 18.5 && this.subcutaneousFatRate < 26.7f) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Female bone mass: below 2.4 is low, up to 2.6 is standard, otherwise excellent. Because 2.4f
     * widens to a double slightly above 2.4, a boneMass of exactly 2.4 is classed as low.
     */
    public String getFemaleBoneMassState() {

        if (this.boneMass < 2.4f) {
            return AppUtils.getString(R.string.low);
        } else if (this.boneMass >= 2.4f && this.boneMass < 2.6f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.excellent);
        }
    }

    /**
     * Uses the same bounds as getFemaleBoneMassState: 1 for low, 2 for standard, 3 for excellent.
     * A value of exactly 2.4 gives 1.
     */
    public int getFemaleBoneMassStatePosition() {

        if (this.boneMass < 2.4f) {
            return 1;
        } else if (this.boneMass >= 2.4f && this.boneMass < 2.6f) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Female fat rate uses four bands cut at 21, 35 and 40. For example, a fatRate of 35 counts as
     * overweight, because the standard band stops just below it.
     */
    public String getFemaleFatState() {
        if (this.fatRate < 21) {
            return AppUtils.getString(R.string.thin);
        } else if (this.fatRate >= 21 && this.fatRate < 35) {
            return AppUtils.getString(R.string.standard);
        } else if (this.fatRate >= 35 && this.fatRate < 40) {
            return AppUtils.getString(R.string.overweight);
        } else {
            return AppUtils.getString(R.string.obesity);
        }
    }

    /**
     * Index 1 to 4 using the bounds of getFemaleFatState; a fatRate of 20.9 gives 1 and 40 gives
     * 4.
     */
    public int getFemaleFatStatePostion() {
        if (this.fatRate < 21) {
            return 1;
        } else if (this.fatRate >= 21 && this.fatRate < 35) {
            return 2;
        } else if (this.fatRate >= 35 && this.fatRate < 40) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * The bounds 36.5 and 42.5 are exact in float, so the f suffix does not shift them; 42.5
     * itself rates excellent.
     */
    public String getFemaleMuscleContentState() {

        if (this.muscleContent < 36.5f) {
            return AppUtils.getString(R.string.low);
        } else if (this.muscleContent >= 36.5f && this.muscleContent < 42.5f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.excellent);
        }
    }

    /**
     * Returns 1, 2 or 3, matching getFemaleMuscleContentState.
     */
    public int getFemaleMuscleContentStatePostion() {

        if (this.muscleContent < 36.5f) {
            return 1;
        } else if (this.muscleContent >= 36.5f && this.muscleContent < 42.5f) {
            return 2;
        } else {
            return 3;
        }
    }

    public double getFfm() {
        return ffm;
    }

    /**
     * Boxed, so it may be null; nothing in this class reads it to choose between the male and
     * female ratings.
     */
    public Integer getGender() {
        return gender;
    }

    public Double getHeight() {
        return height;
    }

    public Integer getHide() {
        return hide;
    }

    public Long getId() {
        return id;
    }

    public int getImpedance() {
        return impedance;
    }

    public Integer getIsCal() {
        return isCal;
    }

    public Integer getIsUpload() {
        return isUpload;
    }

    public double getLastWeight() {
        return lastWeight;
    }

    /**
     * Male subcutaneous fat bands: below 8.6 is low, up to 16.7 is standard, otherwise high. Both
     * bounds are float literals widened to double.
     */
    public String getMalSubcutaneousFatState() {
        if (this.subcutaneousFatRate < 8.6f) {
            return AppUtils.getString(R.string.low);
        } else if (this.subcutaneousFatRate >= 8.6f && this.subcutaneousFatRate < 16.7f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.high_side);
        }
    }

    /**
     * Returns 1, 2 or 3 under the same cuts as getMalSubcutaneousFatState.
     */
    public int getMalSubcutaneousFatStatePosition() {
        if (this.subcutaneousFatRate < 8.6f) {
            return 1;
        } else if (this.subcutaneousFatRate >= 8.6f && this.subcutaneousFatRate < 16.7f) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Male bone mass: below 3.1 is low, up to 3.3 is standard, otherwise excellent. Since 3.1f
     * widens to a double slightly below 3.1, a boneMass of exactly 3.1 already counts as standard.
     */
    public String getMaleBoneMassState() {

        if (this.boneMass < 3.1f) {
            return AppUtils.getString(R.string.low);
        } else if (this.boneMass >= 3.1f && this.boneMass < 3.3f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.excellent);
        }
    }

    /**
     * Returns 1 for low, 2 for standard and 3 for excellent, using the same float bounds as
     * getMaleBoneMassState.
     */
    public int getMaleBoneMassStatePostion() {

        if (this.boneMass < 3.1f) {
            return 1;
        } else if (this.boneMass >= 3.1f && this.boneMass < 3.3f) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Male fat rate bands are cut at 11, 22 and 27, lower than the female cuts; a fatRate of 22
     * counts as overweight.
     */
    public String getMaleFatState() {
        if (this.fatRate < 11) {
            return AppUtils.getString(R.string.thin);
        } else if (this.fatRate >= 11 && this.fatRate < 22) {
            return AppUtils.getString(R.string.standard);
        } else if (this.fatRate >= 22 && this.fatRate < 27) {
            return AppUtils.getString(R.string.overweight);
        } else {
            return AppUtils.getString(R.string.obesity);
        }
    }

    /**
     * Index 1 to 4 for the getMaleFatState bands; 10.9 gives 1 and 27 gives 4.
     */
    public int getMaleFatStatePostion() {
        if (this.fatRate < 11) {
            return 1;
        } else if (this.fatRate >= 11 && this.fatRate < 22) {
            return 2;
        } else if (this.fatRate >= 22 && this.fatRate < 27) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Male muscle content: below 49.5 is low, up to 59.4 is standard, otherwise excellent.
     */
    public String getMaleMuscleContentState() {
        if (this.muscleContent < 49.5f) {
            return AppUtils.getString(R.string.low);
        } else if (this.muscleContent >= 49.5f && this.muscleContent < 59.4f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.excellent);
        }
    }

    /**
     * Returns 1, 2 or 3, kept in step with getMaleMuscleContentState.
     */
    public int getMaleMuscleContentStatePostion() {
        if (this.muscleContent < 49.5f) {
            return 1;
        } else if (this.muscleContent >= 49.5f && this.muscleContent < 59.4f) {
            return 2;
        } else {
            return 3;
        }
    }

    public double getMuscleContent() {
        return muscleContent;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public String getNbw() {
        return nbw;
    }

    public double getPhysicalAge() {
        return physicalAge;
    }

    public double getProtein() {
        return protein;
    }

    /**
     * Protein below 16 is low, 16 to under 20 is standard, and 20 or more is excellent. Since 16f
     * and 20f are exact, a value of 20.0 rates excellent.
     */
    public String getProteinState() {
        if (this.protein < 16f) {
            return AppUtils.getString(R.string.low);
        } else if (this.protein >= 16f && this.protein < 20f) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.excellent);
        }
    }

    /**
     * Index form of getProteinState: 15.9 gives 1, 16 gives 2 and 20 gives 3.
     */
    public int getProteinStatePosition() {
        if (this.protein < 16f) {
            return 1;
        } else if (this.protein >= 16f && this.protein < 20f) {
            return 2;
        } else {
            return 3;
        }
    }


    public String getShape() {
        return shape;
    }

    public double getSkeletalMuscle() {
        return skeletalMuscle;
    }

    /**
     * Skeletal muscle bands are cut at 20 and 35, with no gender variant.
     */
    public String getSkeletalMuscleState() {
        if (this.skeletalMuscle < 20) {
            return AppUtils.getString(R.string.low);
        } else if (this.skeletalMuscle >= 20 && this.skeletalMuscle < 35) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.excellent);
        }
    }

    /**
     * Returns 1, 2 or 3 for the getSkeletalMuscleState bands; a value of 35 gives 3.
     */
    public int getSkeletalMuscleStatePosition() {
        if (this.skeletalMuscle < 20) {
            return 1;
        } else if (this.skeletalMuscle >= 20 && this.skeletalMuscle < 35) {
            return 2;
        } else {
            return 3;
        }
    }


    public double getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    public double getSubcutaneousFatVolume() {
        return subcutaneousFatVolume;
    }

    public Integer getSupplement() {
        return supplement;
    }

    public Integer getTimeSlot() {
        return timeSlot;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqueIdentification() {
        return uniqueIdentification;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    /**
     * Here the lowest band is labelled standard rather than low: under 10 is standard, 10 to under
     * 15 is high, and 15 or more is super high.
     */
    public String getVisceralFatState() {

        if (this.visceralFat < 10) {
            return AppUtils.getString(R.string.standard);
        } else if (this.visceralFat >= 10 && this.visceralFat < 15) {
            return AppUtils.getString(R.string.high_side);
        } else {
            return AppUtils.getString(R.string.super_high);
        }
    }

    /**
     * Index 1 to 3 for the getVisceralFatState bands; a visceralFat of 10 gives 2.
     */
    public int getVisceralFatStatePostion() {

        if (this.visceralFat < 10) {
            return 1;
        } else if (this.visceralFat >= 10 && this.visceralFat < 15) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Rates dew as water content: under 53 is low, 53 to under 67 is standard, and 67 or more is
     * high.
     */
    public String getWaterContentState() {
        if (this.dew < 53) {
            return AppUtils.getString(R.string.low);
        } else if (this.dew >= 53 && this.dew < 67) {
            return AppUtils.getString(R.string.standard);
        } else {
            return AppUtils.getString(R.string.high_side);
        }
    }

    /**
     * Index form of getWaterContentState; a dew of 66.9 gives 2 and 67 gives 3.
     */
    public int getWaterContentStatePosition() {
        if (this.dew < 53) {
            return 1;
        } else if (this.dew >= 53 && this.dew < 67) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getWeightTimeEasy() {
        return weightTimeEasy;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setBasalMetabolicRate(double basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyEquipmentInformation(String bodyEquipmentInformation) {
        this.bodyEquipmentInformation = bodyEquipmentInformation;
    }

    public void setBodyScore(double bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setDew(double dew) {
        this.dew = dew;
    }

    /**
     * setDreamWeight and setDrearmWeight both write drearmWeight, so either name sets the value
     * that both getters return.
     */
    public void setDreamWeight(double drearmWeight) {
        this.drearmWeight = drearmWeight;
    }

    public void setDrearmWeight(double drearmWeight) {
        this.drearmWeight = drearmWeight;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setFatWeight(double fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setFfm(double ffm) {
        this.ffm = ffm;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setHide(Integer hide) {
        this.hide = hide;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setIsCal(Integer isCal) {
        this.isCal = isCal;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    public void setLastWeight(double lastWeight) {
        this.lastWeight = lastWeight;
    }

    public void setMuscleContent(double muscleContent) {
        this.muscleContent = muscleContent;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setNbw(String nbw) {
        this.nbw = nbw;
    }

    public void setPhysicalAge(double physicalAge) {
        this.physicalAge = physicalAge;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setSkeletalMuscle(double skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public void setSubcutaneousFatRate(double subcutaneousFatRate) {
        this.subcutaneousFatRate = subcutaneousFatRate;
    }

    public void setSubcutaneousFatVolume(double subcutaneousFatVolume) {
        this.subcutaneousFatVolume = subcutaneousFatVolume;
    }

    public void setSupplement(Integer supplement) {
        this.supplement = supplement;
    }

    public void setTimeSlot(Integer timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueIdentification(String uniqueIdentification) {
        this.uniqueIdentification = uniqueIdentification;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setWeightTimeEasy(String weightTimeEasy) {
        this.weightTimeEasy = weightTimeEasy;
    }

    /**
     * Writes every field in a fixed order, which the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the same change there misaligns every later
     * field. Primitives use typed writes, while boxed fields use writeValue, which stores a type
     * marker and keeps null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses writeValue rather than writeLong because id is a Long and may be null.
        dest.writeValue(this.id);
        dest.writeString(this.uniqueIdentification);
        dest.writeString(this.uid);
        dest.writeDouble(this.currentWeight);
        dest.writeInt(this.impedance);
        dest.writeDouble(this.drearmWeight);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.fatRate);
        dest.writeDouble(this.fatWeight);
        dest.writeDouble(this.muscleRate);
        dest.writeDouble(this.muscleContent);
        dest.writeString(this.shape);
        dest.writeDouble(this.basalMetabolicRate);
        dest.writeDouble(this.dew);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.boneMass);
        dest.writeDouble(this.ffm);
        dest.writeDouble(this.subcutaneousFatRate);
        dest.writeDouble(this.subcutaneousFatVolume);
        dest.writeDouble(this.skeletalMuscle);
        dest.writeDouble(this.visceralFat);
        dest.writeString(this.nbw);
        dest.writeDouble(this.physicalAge);
        dest.writeDouble(this.bodyScore);
        dest.writeString(this.createDate);
        dest.writeLong(this.createDateTime);
        dest.writeValue(this.supplement);
        dest.writeValue(this.timeSlot);
        dest.writeValue(this.isUpload);
        // The boolean choosed goes out as one byte.
        dest.writeByte(this.choosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.weightTimeEasy);
        dest.writeString(this.bodyEquipmentInformation);
        dest.writeValue(this.hide);
        dest.writeValue(this.isCal);
        // lastWeight is written late, after isCal, not next to currentWeight, and the reader takes
        // it from the same position.
        dest.writeDouble(this.lastWeight);
        dest.writeValue(this.height);
        dest.writeValue(this.gender);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its Java default: null for objects and boxed numbers, 0 for
     * primitives, and false for choosed.
     */
    public WeightInformationModel() {
    }

    /**
     * Sets every field except lastWeight, choosed and weightTimeEasy, which keep their defaults.
     * The argument order differs from the field list: supplement and timeSlot come right after
     * createDateTime, as in the parcel order. Callers must therefore follow this parameter list.
     */
    public WeightInformationModel
            (Long id, String uniqueIdentification, String uid, double currentWeight, int impedance, double drearmWeight,
             double bmi, double fatRate, double fatWeight, double muscleRate, double muscleContent, String shape,
             double basalMetabolicRate, double dew, double protein, double boneMass, double ffm,
             double subcutaneousFatRate, double subcutaneousFatVolume, double skeletalMuscle, double visceralFat, String nbw,
             double physicalAge,
             double bodyScore, String createDate, long createDateTime, Integer supplement, Integer timeSlot, Integer isUpload, String bodyEquipmentInfo,
             Integer hide, Integer isCal, Double height, Integer gender) {
        this.id = id;
        this.uniqueIdentification = uniqueIdentification;
        this.uid = uid;
        this.currentWeight = currentWeight;
        this.impedance = impedance;
        this.drearmWeight = drearmWeight;
        this.bmi = bmi;
        this.fatRate = fatRate;
        this.fatWeight = fatWeight;
        this.muscleRate = muscleRate;
        this.muscleContent = muscleContent;
        this.shape = shape;
        this.basalMetabolicRate = basalMetabolicRate;
        this.dew = dew;
        this.protein = protein;
        this.boneMass = boneMass;
        this.ffm = ffm;
        this.subcutaneousFatRate = subcutaneousFatRate;
        this.subcutaneousFatVolume = subcutaneousFatVolume;
        this.skeletalMuscle = skeletalMuscle;
        this.visceralFat = visceralFat;
        this.nbw = nbw;
        this.physicalAge = physicalAge;
        this.bodyScore = bodyScore;
        this.createDate = createDate;
        this.createDateTime = createDateTime;
        this.supplement = supplement;
        this.timeSlot = timeSlot;
        this.isUpload = isUpload;
        this.bodyEquipmentInformation = bodyEquipmentInfo;
        this.hide = hide;
        this.isCal = isCal;
        this.height = height;
        this.gender = gender;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each readValue is cast back to
     * its boxed type and yields null wherever null was written.
     */
    protected WeightInformationModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uniqueIdentification = in.readString();
        this.uid = in.readString();
        this.currentWeight = in.readDouble();
        this.impedance = in.readInt();
        this.drearmWeight = in.readDouble();
        this.bmi = in.readDouble();
        this.fatRate = in.readDouble();
        this.fatWeight = in.readDouble();
        this.muscleRate = in.readDouble();
        this.muscleContent = in.readDouble();
        this.shape = in.readString();
        this.basalMetabolicRate = in.readDouble();
        this.dew = in.readDouble();
        this.protein = in.readDouble();
        this.boneMass = in.readDouble();
        this.ffm = in.readDouble();
        this.subcutaneousFatRate = in.readDouble();
        this.subcutaneousFatVolume = in.readDouble();
        this.skeletalMuscle = in.readDouble();
        this.visceralFat = in.readDouble();
        this.nbw = in.readString();
        this.physicalAge = in.readDouble();
        this.bodyScore = in.readDouble();
        this.createDate = in.readString();
        this.createDateTime = in.readLong();
        this.supplement = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeSlot = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isUpload = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any non-zero byte reads as true, matching the 1 written for true.
        this.choosed = in.readByte() != 0;
        this.weightTimeEasy = in.readString();
        this.bodyEquipmentInformation = in.readString();
        this.hide = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lastWeight = in.readDouble();
        this.height = (Double) in.readValue(Double.class.getClassLoader());
        this.gender = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<WeightInformationModel> CREATOR = new Creator<WeightInformationModel>() {
        @Override
        public WeightInformationModel createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order lives in one place.
            return new WeightInformationModel(source);
        }

        @Override
        public WeightInformationModel[] newArray(int size) {
            // Returns an array of nulls, sized for the caller to fill.
            return new WeightInformationModel[size];
        }
    };
}
