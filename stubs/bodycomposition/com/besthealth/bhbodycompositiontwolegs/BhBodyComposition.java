// Stand-in for the body-composition SDK (com.besthealth.bhbodycompositiontwolegs), written from
// the app's calls.
package com.besthealth.bhbodycompositiontwolegs;

/**
 * Body composition from age, height, weight, sex and the two-leg impedance, with plain published
 * formulas. Set the inputs, call getBodyComposition(); on 0 the outputs are filled.
 */
public class BhBodyComposition {
    // Inputs
    public int bhAge;
    public float bhHeightCm;
    public float bhWeightKg;
    /** 1 male, 0 female. */
    public int bhSex;
    /** Only 0, the general use the app sets. */
    public int bhPeopleType;
    /** Two-leg impedance, ohm. */
    public float bhZTwoLegsEnCode;

    // Outputs
    public float bhIdealWeightKg;
    public float bhBMI;
    public float bhBodyFatRate;
    public float bhBodyFatKg;
    public float bhBodyFatFreeMassKg;
    public float bhMuscleRate;
    public float bhMuscleKg;
    public float bhWaterRate;
    public float bhProteinRate;
    public float bhBoneKg;
    public float bhBodyFatSubCutRate;
    public float bhBodyFatSubCutKg;
    public float bhSkeletalMuscleKg;
    public float bhVFAL;
    public float bhBMR;
    public int bhBodyAge;
    public float bhBodyScore;
    /** 1..9: fat low / high / standard (rows of three) by muscle low / standard / high. */
    public int bhBodyType;

    /**
     * Returns 0 when the outputs were computed; 1 age (6..99), 2 height (90..220 cm),
     * 3 weight (10..200 kg), 4 sex, 5 people type, 6 impedance (200..1200 ohm) out of range.
     */
    public int getBodyComposition() {
        if (bhAge < 6 || bhAge > 99) {
            return 1;
        }
        if (bhHeightCm < 90f || bhHeightCm > 220f) {
            return 2;
        }
        if (bhWeightKg < 10f || bhWeightKg > 200f) {
            return 3;
        }
        if (bhSex != 0 && bhSex != 1) {
            return 4;
        }
        if (bhPeopleType != 0) {
            return 5;
        }
        if (bhZTwoLegsEnCode < 200f || bhZTwoLegsEnCode > 1200f) {
            return 6;
        }
        float heightM = bhHeightCm / 100f;
        float hSquaredOverZ = bhHeightCm * bhHeightCm / bhZTwoLegsEnCode;
        bhBMI = round(bhWeightKg / (heightM * heightM));
        bhIdealWeightKg = round(22f * heightM * heightM);

        // Fat %: the mean of Deurenberg (1991, from BMI and age) and of the fat left by the
        // impedance fat-free mass of Sun et al. (2003).
        float deurenberg = 1.2f * bhBMI + 0.23f * bhAge - 10.8f * bhSex - 5.4f;
        float ffmSun = bhSex == 1
                ? -10.68f + 0.65f * hSquaredOverZ + 0.26f * bhWeightKg + 0.02f * bhZTwoLegsEnCode
                : -9.53f + 0.69f * hSquaredOverZ + 0.17f * bhWeightKg + 0.02f * bhZTwoLegsEnCode;
        float fatRate = (deurenberg + (bhWeightKg - ffmSun) / bhWeightKg * 100f) / 2f;
        fatRate = Math.max(5f, Math.min(60f, fatRate));
        float fatKg = bhWeightKg * fatRate / 100f;
        float ffm = bhWeightKg - fatKg;
        // Fat-free mass is 73% water; bone mineral taken as 5% of it; muscle is the rest.
        float waterKg = 0.73f * ffm;
        float boneKg = 0.05f * ffm;
        float muscleKg = ffm - boneKg;
        bhBodyFatRate = round(fatRate);
        bhBodyFatKg = round(fatKg);
        bhBodyFatFreeMassKg = round(ffm);
        bhWaterRate = round(waterKg / bhWeightKg * 100f);
        bhBoneKg = round(boneKg);
        bhMuscleKg = round(muscleKg);
        bhMuscleRate = round(muscleKg / bhWeightKg * 100f);
        bhProteinRate = round((ffm - waterKg - boneKg) / bhWeightKg * 100f);
        // Skeletal muscle: Janssen et al. (2000).
        float skeletalKg = 0.401f * hSquaredOverZ + 3.825f * bhSex - 0.071f * bhAge + 5.102f;
        bhSkeletalMuscleKg = round(skeletalKg);

        // Visceral fat level (1..59) from BMI and age; its share of body fat 10% (men), 6% (women).
        float vfal = (0.5f * (bhBMI - 13f) + 0.1f * (bhAge - 20)) * (bhSex == 1 ? 1f : 0.75f);
        bhVFAL = Math.round(Math.max(1f, Math.min(59f, vfal)));
        float subCutShare = bhSex == 1 ? 0.9f : 0.94f;
        bhBodyFatSubCutRate = round(fatRate * subCutShare);
        bhBodyFatSubCutKg = round(fatKg * subCutShare);

        // Mifflin-St Jeor.
        bhBMR = Math.round(10f * bhWeightKg + 6.25f * bhHeightCm - 5f * bhAge + (bhSex == 1 ? 5f : -161f));

        // Standard fat 10..20% for men, 20..30% for women.
        float fatLow = bhSex == 1 ? 10f : 20f;
        float fatHigh = fatLow + 10f;
        float standardFat = fatLow + 5f;
        bhBodyAge = Math.max(1, Math.round(bhAge + Math.max(-10f, Math.min(10f, (fatRate - standardFat) / 2f))));
        bhBodyScore = Math.round(Math.max(0f, Math.min(100f,
                100f - 2f * Math.abs(bhBMI - 22f) - Math.abs(fatRate - standardFat))));

        // Muscle level from the skeletal muscle index (kg/m2).
        float smi = skeletalKg / (heightM * heightM);
        float smiLow = bhSex == 1 ? 9f : 6.5f;
        int muscleLevel = smi < smiLow ? 0 : smi > smiLow + 2f ? 2 : 1;
        int fatLevel = fatRate < fatLow ? 0 : fatRate > fatHigh ? 1 : 2;
        bhBodyType = 1 + 3 * fatLevel + muscleLevel;
        return 0;
    }

    private static float round(float value) {
        return Math.round(value * 10f) / 10f;
    }
}
