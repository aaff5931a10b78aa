package com.evnotra.tcmpregnant.entity;

/** The user's personal details (no field is read). */
public class PersonalInformation implements JsonTag {
}
