package com.evnotra.tcmpregnant;

/**
 * Same ID layout as the string table, with type byte 0x13 for XML resources. The three entries are
 * indices 0 to 2, in name order.
 */
public final class R$xml {
    public static final int file_paths = 0x7f130000;
    public static final int network_security_config = 0x7f130001;
    public static final int update_file_paths = 0x7f130002;
}
