package com.evnotra.tcmpregnant.entity;

import java.io.Serializable;

/**
 * Marks the classes that are read from and written to the server's JSON.
 */
public interface JsonTag extends Serializable {
}
