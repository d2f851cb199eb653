package com.zalmebex.wolo.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class VisitorModel
{

	// 生日
	private String birth;
	// 性别
	private Integer gender;
	// 身高
	private BigDecimal height;
	// 基础代谢率
	private BigDecimal basalMetabolicRate;
	// bmi
	private BigDecimal bmi;
	// 体脂指数
	private BigDecimal bodyFatIndex;
	// 身体得分
	private BigDecimal bodyScore;
	// 骨量
	private BigDecimal boneMass;
	// 创建时间
	private String createDate;
	// 当前体重
	private BigDecimal currentWeight;
	// 水分率
	private BigDecimal dew;
	// 脂肪率
	private BigDecimal fatRate;
	// 脂肪重量
	private BigDecimal fatWeight;
	// 去脂体重
	private BigDecimal ffm;
	// 肌肉率
	private BigDecimal muscleRate;
	// 正常体重
	private BigDecimal nbw;
	// 肥胖等级
	private String obesityLevel;
	// 身体年龄
	private BigDecimal physicalAge;
	// 蛋白质
	private BigDecimal protein;
	// 身材
	private String shape;
	// 用户id
	private String uid;
	// 内脏脂肪
	private BigDecimal visceralFat;
}
