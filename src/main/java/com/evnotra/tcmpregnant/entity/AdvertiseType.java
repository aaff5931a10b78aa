/*
 * Groups a list of Advertise under a pregnancy type, which is TYPE_All unless set.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

public class AdvertiseType {

	public static final int TYPE_PREPARE = 0;
	public static final int TYPE_PREGNANT = 1;
	public static final int TYPE_All = 2;


	public List<Advertise> advertiseArray;
	public int pregnancyType = TYPE_All;


}
