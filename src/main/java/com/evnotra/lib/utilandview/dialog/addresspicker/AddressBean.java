package com.evnotra.lib.utilandview.dialog.addresspicker;

/**
 * One province or city row of the bundled address database: its row ID, its administrative code
 * and its name.
 */
public class AddressBean {
    /** Province codes that the picker can leave out: Macau, Hong Kong, Taiwan, overseas. */
    public static final int CODE_AOMEN = 820000;
    public static final int CODE_HONGKONG = 810000;
    public static final int CODE_TAIWAN = 710000;
    public static final int CODE_FORI = 990000;

    /**
     * id is the database row ID; code is what the CODE_ constants are compared with.
     */
    private final int id;
    private final int code;
    private final String name;

    public AddressBean(int id, int code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
