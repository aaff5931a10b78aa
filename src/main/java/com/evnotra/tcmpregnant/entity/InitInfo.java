package com.evnotra.tcmpregnant.entity;

import java.util.ArrayList;
import java.util.List;

/** The hospital and the symptom (case) names recorded for a cycle. */
public class InitInfo implements JsonTag {

    public int hospital_id;
    public String hospital_name;
    public List<String> case_names;

    public int getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    /**
     * Never returns null: a missing case_names gives a new empty list, which is not stored back.
     */
    public List<String> getAllCaseNames() {
        return case_names != null ? case_names : new ArrayList<>();
    }
}
