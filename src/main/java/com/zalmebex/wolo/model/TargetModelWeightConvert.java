/*
 * Lets greenDAO keep a whole List of TargetModelWeight in one String column by turning it into
 * JSON with Gson and back.
 */
package com.zalmebex.wolo.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TargetModelWeightConvert implements PropertyConverter<List<TargetModelWeight>,String> {
    @Override
    public List<TargetModelWeight> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the generic element type, so Gson builds TargetModelWeight objects
        // rather than maps.
        List<TargetModelWeight> zen = new Gson().fromJson(databaseValue,
                new TypeToken<List<TargetModelWeight>>(){}.getType());
        return zen;
    }

    @Override
    public String convertToDatabaseValue(List<TargetModelWeight> entityProperty) {
        String quan = new Gson().toJson(entityProperty);
        return quan;
    }
}
