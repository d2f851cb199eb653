/*
 * Holds one rope training record. Lombok generates getters, setters and a no-argument constructor,
 * but no equals, hashCode or toString, so two instances compare only by identity. The explicit
 * constructor fills every field in one call and takes its arguments in declaration order. Most
 * numeric fields are boxed and stay null when unset, but calorie is a primitive float, so it
 * defaults to zero.
 */
package com.zalmebex.wolo.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class RopeTrainingProgramModel {
    /**
     * ID
     */
    private Long id;
    /**
     * 用户账号
     */
    private String uid;
    /**
     * bpm
     */
    private Long bpm;

    /**
     * 卡路里
     */
    private float calorie;
    /**
     * 创建日期
     */
    private String createDate;
    /**
     * 锻炼时间
     */
    private Long exerciseTime;
    /**
     * 锻炼次数
     */
    private Long numberOfExercises;
    /**
     * 仅用于上传私教课
     */
    private Integer report;
    /**
     * 目标锻炼时间
     */
    private Long targetExerciseTime;
    /**
     * 目标锻炼次数
     */
    private Long targetNumberOfExercises;
    /**
     * 训练方式 1，计时：2，计次；3，自由训练
     */
    private Integer trainingType;
    /**
     * 自由训练身份唯一id
     */
    private String uniqueIdentification;
    /**
     * 训练挑战id 0代表为挑战
     */
    private Integer changlleId;
    /**
     * 上传状态 1已上传 2为上传
     */
    private Integer upload;
    /**
     * 异常状态 0正常 1为异常
     */
    private Integer abnormal;
     /**
     * 跳绳mac
     */
    private String skipMac;
     /**
     * 设备信息
     */
    private String skipEquipmentInformation;

    /**
     * 时段
     */
    private Integer timeSlot;

    /**
     * The arguments are positional, and many of them share a type (Long, Integer or String).
     * Swapping two neighbours, such as exerciseTime and numberOfExercises, still compiles and
     * stores the wrong values.
     */
    public RopeTrainingProgramModel( Long id, String uid, Long bpm, float calorie, String createDate, Long exerciseTime,
                                     Long numberOfExercises, Integer report, Long targetExerciseTime, Long targetNumberOfExercises,Integer  trainingType,
                                      String  uniqueIdentification,Integer changlleId,Integer upload,Integer abnormal,
                                    String skipMac,String  skipEquipmentInformation,Integer timeSlot){

        this.id = id;
        this.uid = uid;
        this.bpm = bpm;
        // The field is a float, so a caller holding a double must narrow it before the call.
        this.calorie = calorie;
        this.createDate = createDate;
        this.exerciseTime = exerciseTime;
        this.numberOfExercises = numberOfExercises;
        this.report = report;
        this.targetExerciseTime = targetExerciseTime;
        this.targetNumberOfExercises = targetNumberOfExercises;
        this.trainingType = trainingType;
        this.uniqueIdentification = uniqueIdentification;
        this.changlleId = changlleId;
        this.upload = upload;
        this.abnormal = abnormal;
        this.skipMac = skipMac;
        this.skipEquipmentInformation = skipEquipmentInformation;
        this.timeSlot = timeSlot;
    }
}
