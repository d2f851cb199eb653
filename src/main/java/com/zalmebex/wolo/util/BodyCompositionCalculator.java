/*
 * Builds a BodyCompositionModel describing one body-composition reading, chosen by a numeric
 * position from 1 to 12. analyzeIndex first derives the weights that correspond to BMI 18.5 and
 * BMI 24 at the stored height. It then classifies the selected measurement of the
 * WeightInformationModel into bands, using separate cut-offs for gender 1 and for every other
 * gender value. Each band picks four localized strings through AppUtils.getString and, for some
 * bands, a weight gap. All of these are copied into a fresh model that the method returns.
 */
package com.zalmebex.wolo.util;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.BodyCompositionModel;
import com.zalmebex.wolo.model.WeightInformationModel;

import java.math.BigDecimal;

/**
 * Holds one WeightInformationModel and turns any one of its readings into display text on demand,
 * so the same calculator can be asked for several positions in turn.
 */
public class BodyCompositionCalculator {
	/**
	 * Source of every value read by analyzeIndex: gender, height, current weight and each
	 * per-index reading.
	 */
	private WeightInformationModel weightInfo;
	/**
	 * Replaced by a new model at the start of each analyzeIndex call, so a returned model is not
	 * altered by later calls.
	 */
	private BodyCompositionModel bodyComposition;
	/**
	 * Cached from weightInfo on each call; the value 1 selects the first set of thresholds and
	 * texts, and any other value selects the second.
	 */
	private int gender;
	/**
	 * The reference is only stored, so a null argument surfaces as a NullPointerException at the
	 * first getGender call in analyzeIndex.
	 */
	public BodyCompositionCalculator(WeightInformationModel weightInformation){
		this.weightInfo =weightInformation;
	}
	/**
	 * Position selects the index (1 BMI through 12 body shape); any other value skips the switch
	 * and returns a model with empty strings and a zero weight change.
	 */
	public BodyCompositionModel analyzeIndex(int position){
		// Runs before StringUtils.roundOneDecimal is used below, and runs again on every call
		// rather than once per instance.
		StringUtils.init();
		bodyComposition = new BodyCompositionModel();
		gender = weightInfo.getGender();
		double height = weightInfo.getHeight();
		// A height under 5 is treated as metres and scaled to centimetres, so 1.70 becomes 170 and
		// the later divisions by 100 twice give kilograms.
		if(height<5) height = height * 100;
		String title = "",title1 = "",title2 = "",title3 = "";
		double limitValue = 0;
		// new BigDecimal(double) throws NumberFormatException if the height is NaN or infinite, so
		// such input fails before any classification happens.
		BigDecimal heightM = new BigDecimal(height);
		BigDecimal heightCM = heightM.multiply(heightM);
		// weights at BMI 18.5 and BMI 24 for this height
		BigDecimal bd1 = new BigDecimal(18.50D);
		BigDecimal bd2 = new BigDecimal(100);
		BigDecimal bd3 = bd1.multiply(heightCM);
		// Worked example for 170 cm: heightCM is 28900. Multiplying by 18.5 gives 534650, and /100
		// gives 5346.50. The next /100 gives 53.465, which rounds to 53.47 and then to one
		// decimal, 53.5.
		BigDecimal bd4 = bd3.divide(bd2,2,BigDecimal.ROUND_CEILING).divide(bd2,2,BigDecimal.ROUND_HALF_UP).setScale(1,BigDecimal.ROUND_HALF_UP);
		bd1 = new BigDecimal(24D);
		bd3 = bd1.multiply(heightCM);
		// Same chain with factor 24 for 170 cm: 693600, then 6936.00, then 69.36, and finally 69.4
		// after rounding to one decimal.
		BigDecimal bd5 = bd3.divide(bd2,2,BigDecimal.ROUND_CEILING).divide(bd2,2,BigDecimal.ROUND_HALF_UP).setScale(1,BigDecimal.ROUND_HALF_UP);
		double weight = weightInfo.getCurrentWeight();
		// b1 is the lower weight bound and b2 the upper; the low-side bands measure the gap
		// against b1 and the high-side bands against b2.
		BigDecimal b1 = new BigDecimal(StringUtils.roundOneDecimal(bd4.doubleValue()));//轻 正
		BigDecimal b2 = new BigDecimal(StringUtils.roundOneDecimal(bd5.doubleValue()));
		// The current weight goes through the same one-decimal helper as the bounds, so both sides
		// of each gap subtraction are rounded the same way.
		double d3 = StringUtils.roundOneDecimal(weight);
		// Every case sets title, while title1, title2 and title3 depend on the band. Any string a
		// branch leaves unset stays empty.
		switch (position) {
		case 1://BMI
			double bmi = weightInfo.getBmi();
			title = AppUtils.getString(R.string.index_description_bmi);
			// Bands are half-open: 18.5 falls in the second band, 24 in the third and 28 in the
			// fourth. A NaN BMI fails every comparison and ends in the last band.
			if(bmi<18.5){
				// Weight still to gain to reach b1: with b1 at 53.5 and d3 at 50.0, limitValue is
				// 3.5.
				limitValue = b1.doubleValue() - d3;
				title1 = AppUtils.getString(R.string.index_conclusion_bmi1);
				if(gender==1){
					title2 = AppUtils.getString(R.string.index_analysis_bmi1_male);
					title3 = AppUtils.getString(R.string.proposal_show_bmi1_male);
				}else {
					title2 = AppUtils.getString(R.string.index_analysis_bmi1_female);
					title3 = AppUtils.getString(R.string.proposal_show_bmi1_female);
				}
			}else if(bmi>=18.5 && bmi<24){
				title1 =AppUtils.getString(R.string.index_conclusion_bmi2);
				title2 = AppUtils.getString(R.string.index_analysis_bmi2);
				title3 = AppUtils.getString(R.string.proposal_show_bmi2);
			}else if(bmi>=24 && bmi<28 ){
				// Weight above b2: with b2 at 69.4 and d3 at 75.0, limitValue is 5.6. The last
				// band uses the same formula.
				limitValue = d3 - b2.doubleValue();
				title1 = AppUtils.getString(R.string.index_conclusion_bmi3);
				if(gender==1){
					title2 = AppUtils.getString(R.string.index_analysis_bmi3_male);
				}else {
					title2 = AppUtils.getString(R.string.index_analysis_bmi3_female);
				}
				title3 = AppUtils.getString(R.string.proposal_show_bmi3);
			}else{
				limitValue = d3 - b2.doubleValue();
				title1 = AppUtils.getString(R.string.index_conclusion_bmi4);
				if(gender==1){
					title2 = AppUtils.getString(R.string.index_analysis_bmi4_male);
				}else {
					title2 = AppUtils.getString(R.string.index_analysis_bmi4_female);
				}
				title3 = AppUtils.getString(R.string.proposal_show_bmi4);
			}
			break;
		case 2://体脂率
			double fatRate = weightInfo.getFatRate();
			title = AppUtils.getString(R.string.index_description_fat);
			// Cut-offs are 11/22/27 for gender 1 and 21/35/40 otherwise. The weight gaps still
			// come from the BMI-based bounds b1 and b2, not from the fat rate.
			if(gender==1){
				if(fatRate<11){
					limitValue = b1.doubleValue() - d3;
					title1 = AppUtils.getString(R.string.index_conclusion_fat1);
					title2 = AppUtils.getString(R.string.index_analysis_fat1_male);
					title3 = AppUtils.getString(R.string.proposal_show_fat1);
				}else if(fatRate>=11 && fatRate<22){
					title1 = AppUtils.getString(R.string.index_conclusion_fat2);
					title2 = AppUtils.getString(R.string.index_analysis_fat2);
					title3 = AppUtils.getString(R.string.proposal_show_fat2);
				}else if(fatRate>=22 && fatRate<27){
					limitValue = d3 - b2.doubleValue();
					title1 = AppUtils.getString(R.string.index_conclusion_fat3);
					title2 = AppUtils.getString(R.string.index_analysis_fat3_male);
					title3 = AppUtils.getString(R.string.proposal_show_fat3);
				}else {
					limitValue = d3 - b2.doubleValue();
					title1 = AppUtils.getString(R.string.index_conclusion_fat4);
					title2 = AppUtils.getString(R.string.index_analysis_fat4_male);
					title3 = AppUtils.getString(R.string.proposal_show_fat4);
				}
			}else{
				if(fatRate<21){
					limitValue = b1.doubleValue() - d3;
					title1 = AppUtils.getString(R.string.index_conclusion_fat1);
					title2 = AppUtils.getString(R.string.index_analysis_fat1_female);
					title3 = AppUtils.getString(R.string.proposal_show_fat1);
				}else if(fatRate>=21 && fatRate<35){
					title1 = AppUtils.getString(R.string.index_conclusion_fat2);
					title2 = AppUtils.getString(R.string.index_analysis_fat2);
					title3 = AppUtils.getString(R.string.proposal_show_fat2);
				}else if(fatRate>=35 && fatRate<40){
					limitValue = d3 - b2.doubleValue();
					title1 = AppUtils.getString(R.string.index_conclusion_fat3);
					title2 = AppUtils.getString(R.string.index_analysis_fat3_female);
					title3 = AppUtils.getString(R.string.proposal_show_fat3);
				}else{
					limitValue = d3 - b2.doubleValue();
					title1 = AppUtils.getString(R.string.index_conclusion_fat4);
					title2 = AppUtils.getString(R.string.index_analysis_fat4_female);
					title3 = AppUtils.getString(R.string.proposal_show_fat4);
				}
			}
			break;
		case 3://肌肉含量
			double muscleContent = weightInfo.getMuscleContent();
			title = AppUtils.getString(R.string.index_description_muscle);
			if(gender==1){
				// Three bands only; the low band uses the gap to b1 and the high band the gap from
				// b2, with the same bounds as the BMI case.
				if(muscleContent<49.5){
					limitValue = b1.doubleValue() - d3;
					title1 = AppUtils.getString(R.string.index_conclusion_muscle1);
					title2 = AppUtils.getString(R.string.index_analysis_muscle1);
					title3 = AppUtils.getString(R.string.proposal_show_muscle1);
				}else if(muscleContent>=49.5 && muscleContent<59.4f){
					title1 = AppUtils.getString(R.string.index_conclusion_muscle2);
					title2 = AppUtils.getString(R.string.index_analysis_muscle2_male);
					title3 = AppUtils.getString(R.string.proposal_show_muscle2);
				}else{
					limitValue = d3 - b2.doubleValue();
					title1 = AppUtils.getString(R.string.index_conclusion_muscle3);
					title2 = AppUtils.getString(R.string.index_analysis_muscle3_male);
					title3 = AppUtils.getString(R.string.proposal_show_muscle3);
				}
			}else{
				// Cut-offs for any gender other than 1 are 36.5 and 42.5, written as double
				// literals with no float widening.
				if(muscleContent<36.5){
					limitValue = b1.doubleValue() - d3;
					title1 = AppUtils.getString(R.string.index_conclusion_muscle1);
					title2 = AppUtils.getString(R.string.index_analysis_muscle1);
					title3 = AppUtils.getString(R.string.proposal_show_muscle1);
				}else if(muscleContent>=36.5 && muscleContent<42.5){
					title1 = AppUtils.getString(R.string.index_conclusion_muscle2);
					title2 = AppUtils.getString(R.string.index_analysis_muscle2_female);
					title3 = AppUtils.getString(R.string.proposal_show_muscle2);
				}else{
					limitValue = d3 - b2.doubleValue();
					title1 = AppUtils.getString(R.string.index_conclusion_muscle3);
					title2 = AppUtils.getString(R.string.index_analysis_muscle3_female);
					title3 = AppUtils.getString(R.string.proposal_show_muscle3);
				}
			}
			break;
		case 4://BMR
			double bmr = weightInfo.getBasalMetabolicRate();
			title = AppUtils.getString(R.string.index_description_bmr);
			// One cut-off for all genders: readings below 1517 take the first text set, and 1517
			// or more take the second. No weight gap is set here.
			if(bmr<1517){
				title1=AppUtils.getString(R.string.index_conclusion_bmr1);
				title2=AppUtils.getString(R.string.index_analysis_bmr1);
				title3 = AppUtils.getString(R.string.proposal_show_bmr1);
			}else{
				title1=AppUtils.getString(R.string.index_conclusion_bmr2);
				title2=AppUtils.getString(R.string.index_analysis_bmr2);
				title3 = AppUtils.getString(R.string.proposal_show_bmr2);
			}
			break;
		case 5://内脏脂肪
			double visceralFat = weightInfo.getVisceralFat();
			title = AppUtils.getString(R.string.index_description_visceral);
			// Bands split at 10 and 15; only the analysis text depends on gender, and limitValue
			// keeps its zero default.
			if(visceralFat<10){
				title1 = AppUtils.getString(R.string.index_conclusion_viscera1);
				title2 = AppUtils.getString(R.string.index_analysis_viscera1);
				title3 = AppUtils.getString(R.string.proposal_show_viscera1);
			}else if(visceralFat>=10 && visceralFat<15){
				title1 = AppUtils.getString(R.string.index_conclusion_viscera2);
				if(gender==1){
					title2 = AppUtils.getString(R.string.index_analysis_viscera2_male);
				}else {
					title2 = AppUtils.getString(R.string.index_analysis_viscera2_female);
				}
				title3 = AppUtils.getString(R.string.proposal_show_viscera2);
			}else{
				title1 = AppUtils.getString(R.string.index_conclusion_viscera3);
				if(gender==1){
					title2 = AppUtils.getString(R.string.index_analysis_viscera3_male);
				}else {
					title2 = AppUtils.getString(R.string.index_analysis_viscera3_female);
				}
				title3 = AppUtils.getString(R.string.proposal_show_viscera3); 
			}
			break;
		case 6://骨量
			double bone = weightInfo.getBoneMass();
			title = AppUtils.getString(R.string.index_description_bone_mass);
			if(gender==1){
				// Float-literal cut-offs (3.1f/3.3f, or 2.4f/2.6f for other genders) are widened
				// to double before comparison with the bone reading.
				if(bone<3.1f){
					title1 = AppUtils.getString(R.string.index_conclusion_bone_mass1);
					title2 = AppUtils.getString(R.string.index_analysis_bone_mass1);
					title3 = AppUtils.getString(R.string.proposal_show_bone_mass1);
				}else if(bone>=3.1f && bone<3.3f){
					title1 = AppUtils.getString(R.string.index_conclusion_bone_mass2);
					title2 = AppUtils.getString(R.string.index_analysis_bone_mass2);
					title3 = AppUtils.getString(R.string.proposal_show_bone_mass2);
				}else{
					title1 = AppUtils.getString(R.string.index_conclusion_bone_mass3);
					title2 = AppUtils.getString(R.string.index_analysis_bone_mass3);
					title3 = AppUtils.getString(R.string.proposal_show_bone_mass3);
				}
			}else{
				if(bone<2.4f){
					title1 = AppUtils.getString(R.string.index_conclusion_bone_mass1);
					title2 = AppUtils.getString(R.string.index_analysis_bone_mass1);
					title3 = AppUtils.getString(R.string.proposal_show_bone_mass1);
				}else if(bone>=2.4f && bone<2.6f){
					title1 = AppUtils.getString(R.string.index_conclusion_bone_mass2);
					title2 = AppUtils.getString(R.string.index_analysis_bone_mass2);
					title3 = AppUtils.getString(R.string.proposal_show_bone_mass2);
				}else{
					title1 = AppUtils.getString(R.string.index_conclusion_bone_mass3);
					title2 = AppUtils.getString(R.string.index_analysis_bone_mass3);
					title3 = AppUtils.getString(R.string.proposal_show_bone_mass3);
				}
			}
			break;
		case 7://去脂体重
			double ffm = weightInfo.getFfm();
			title = AppUtils.getString(R.string.index_description_ffm);
			// Here limitValue holds a percentage, not a weight: fat-free mass × 100 ÷ current
			// weight, rounded half-up to one decimal.
			BigDecimal bf1 = new BigDecimal(ffm);
			BigDecimal bf2 = new BigDecimal(100);
			BigDecimal bf3 = bf1.multiply(bf2);
			bf1 = new BigDecimal(weightInfo.getCurrentWeight());
			// Example: ffm 55 and weight 70 give 5500 / 70 = 78.571…, which is stored as 78.6. A
			// current weight of zero makes BigDecimal.divide throw ArithmeticException.
			limitValue = bf3.divide(bf1,1,BigDecimal.ROUND_HALF_UP).doubleValue();
			title1 = AppUtils.getString(R.string.index_conclusion_ffm);
			title2 = AppUtils.getString(R.string.index_analysis_bone_ffm);
			title3 = AppUtils.getString(R.string.proposal_show_bone_ffm);
			break;
		case 8://水分
			title = AppUtils.getString(R.string.index_description_dew);
			double dew = weightInfo.getDew();
			// Bands split at 53 and 67 with no gender distinction and no weight gap.
			if(dew<53){
				title1 = AppUtils.getString(R.string.index_conclusion_dew1);
				title2 = AppUtils.getString(R.string.index_analysis_dew1);
				title3 = AppUtils.getString(R.string.proposal_show_dew1);
			}else if(dew>=53 && dew<67){
				title1 = AppUtils.getString(R.string.index_conclusion_dew2);
				title2 = AppUtils.getString(R.string.index_analysis_dew2);
				title3 = AppUtils.getString(R.string.proposal_show_dew2);
			}else{
				title1 = AppUtils.getString(R.string.index_conclusion_dew3);
				title2 = AppUtils.getString(R.string.index_analysis_dew3);
				title3 = AppUtils.getString(R.string.proposal_show_dew3);
			}
			break;
		case 9://蛋白质
			title = AppUtils.getString(R.string.index_description_protein);
			double protein = weightInfo.getProtein();
			// Bands split at 16 and 20; only the three text keys change between bands.
			if(protein<16){
				title1 = AppUtils.getString(R.string.index_conclusion_protein1);
				title2 = AppUtils.getString(R.string.index_analysis_protein1);
				title3 = AppUtils.getString(R.string.proposal_show_protein1);
			}else if(protein>=16 && protein<20){
				title1 = AppUtils.getString(R.string.index_conclusion_protein2);
				title2 = AppUtils.getString(R.string.index_analysis_protein2);
				title3 = AppUtils.getString(R.string.proposal_show_protein2);
			}else{
				title1 = AppUtils.getString(R.string.index_conclusion_protein3);
				title2 = AppUtils.getString(R.string.index_analysis_protein3);
				title3 = AppUtils.getString(R.string.proposal_show_protein3);
			}
			break;
		case 10://皮脂率
			title = AppUtils.getString(R.string.index_description_subcutaneous);
			double subcuraneous_fat = weightInfo.getSubcutaneousFatRate();
			if(gender==1){
				// The male cut-offs 8.6f and 16.7f are float literals. The other branch mixes the
				// double 18.5 with the float 26.7f, so its upper edge is the widened float value.
				if(subcuraneous_fat<8.6f){
					title1 = AppUtils.getString(R.string.index_conclusion_subcutaneous1);
					title2 = AppUtils.getString(R.string.index_analysis_subcutaneous1);
					title3 = AppUtils.getString(R.string.proposal_show_subcutaneous1);
				}else if(subcuraneous_fat>=8.6f && subcuraneous_fat<16.7f){
					title1 = AppUtils.getString(R.string.index_conclusion_subcutaneous2);
					title2 = AppUtils.getString(R.string.index_analysis_subcutaneous2);
					title3 = AppUtils.getString(R.string.proposal_show_subcutaneous2);
				}else{
					title1 = AppUtils.getString(R.string.index_conclusion_subcutaneous3);
					title2 = AppUtils.getString(R.string.index_analysis_subcutaneous3_male);
					title3 = AppUtils.getString(R.string.proposal_show_subcutaneous3);
				}
			}else{
				if(subcuraneous_fat<18.5){
					title1 = AppUtils.getString(R.string.index_conclusion_subcutaneous1);
					title2 = AppUtils.getString(R.string.index_analysis_subcutaneous1);
					title3 = AppUtils.getString(R.string.proposal_show_subcutaneous1);
				}else if(subcuraneous_fat>=18.5 && subcuraneous_fat<26.7f){
					title1 = AppUtils.getString(R.string.index_conclusion_subcutaneous2);
					title2 = AppUtils.getString(R.string.index_analysis_subcutaneous2);
					title3 = AppUtils.getString(R.string.proposal_show_subcutaneous2);
				}else{
					title1 = AppUtils.getString(R.string.index_conclusion_subcutaneous3);
					title2 = AppUtils.getString(R.string.index_analysis_subcutaneous3_female);
					title3 = AppUtils.getString(R.string.proposal_show_subcutaneous3);
				}
			}
			break;
		case 11:
			title = AppUtils.getString(R.string.index_description_skeletal_muscle);
			double skeletal_muscle = weightInfo.getSkeletalMuscle();
			// Bands split at 20 and 35 for all genders.
			if(skeletal_muscle<20){
				title1 = AppUtils.getString(R.string.index_conclusion_skeletal_muscle1);
				title2 = AppUtils.getString(R.string.index_analysis_skeletal_muscle1);
				title3 = AppUtils.getString(R.string.proposal_show_skeletal_muscle1);
			}else if(skeletal_muscle>=20 && skeletal_muscle<35){
				title1 = AppUtils.getString(R.string.index_conclusion_skeletal_muscle2);
				title2 = AppUtils.getString(R.string.index_analysis_skeletal_muscle2);
				title3 = AppUtils.getString(R.string.proposal_show_skeletal_muscle2);
			}else{
				title1 = AppUtils.getString(R.string.index_conclusion_skeletal_muscle3);
				title2 = AppUtils.getString(R.string.index_analysis_skeletal_muscle3);
				title3 = AppUtils.getString(R.string.proposal_show_skeletal_muscle3);
			}
			break;
		case 12:
			title = AppUtils.getString(R.string.index_description_body_type);
			// The shape string is inserted into the conclusion format. This case never sets
			// title2, so the analysis text stays empty.
			title1 =  String.format(AppUtils.getString(R.string.index_conclusion_body_type), weightInfo.getShape());
			String shape = weightInfo.getShape();
			// Shape is compared for equality with localized resource strings, so it must come from
			// the same locale's texts to match. A null shape throws NullPointerException here,
			// after String.format has already used it.
			if(shape.equals(AppUtils.getString(R.string.thin))){
				if(gender==1){
					title3 = AppUtils.getString(R.string.proposal_show__body_type1_male);
				}else{
					title3 = AppUtils.getString(R.string.proposal_show__body_type1_female);
				}
			}else if(shape.equals(AppUtils.getString(R.string.lean_muscle))){
				if(gender==1){
					title3 = AppUtils.getString(R.string.proposal_show__body_type2_male);
				}else {
					title3 = AppUtils.getString(R.string.proposal_show__body_type2_female);
				}
			}else if(shape.equals(AppUtils.getString(R.string.muscular))){
				title3 = AppUtils.getString(R.string.proposal_show__body_type3);
			}else if(shape.equals(AppUtils.getString(R.string.puffiness_and_obesity))){
				title3 = AppUtils.getString(R.string.proposal_show__body_type7);
			}else if(shape.equals(AppUtils.getString(R.string.fat_muscles))){
				title3 = AppUtils.getString(R.string.proposal_show__body_type8);
			}else if(shape.equals(AppUtils.getString(R.string.muscular_obesity))){
				title3 = AppUtils.getString(R.string.proposal_show__body_type9);
			}else if(shape.equals(AppUtils.getString(R.string.lack_of_exercise))){
				title3 = AppUtils.getString(R.string.proposal_show__body_type4);
			}else if(shape.equals(AppUtils.getString(R.string.standard))){
				title3 = AppUtils.getString(R.string.proposal_show__body_type5);
			}else{
				title3 = AppUtils.getString(R.string.proposal_show__body_type6);
			}
			break;
		}
		// Each text goes to a fixed field: title1 becomes the conclusion, title2 the analysis,
		// title3 the proposal, and title the remark.
		bodyComposition.setIndexConclusion(title1);
		bodyComposition.setIndexAnalysis(title2);
		bodyComposition.setProposal_show(title3);
		bodyComposition.setIndexRemark(title);
		// limitValue is zero unless a branch set it. Only positions 1 to 3 set a weight gap, and
		// position 7 sets a percentage.
		bodyComposition.setChangeWeight(limitValue);
		return bodyComposition;
	}
}
