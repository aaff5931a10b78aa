package f.d.a;

/**
 * Subclass of k_2 that fixes its self type to d_2, so chained calls keep returning d_2.
 */
public final class d_2<TranscodeType> extends k_2<d_2<TranscodeType>,
TranscodeType>{


}
