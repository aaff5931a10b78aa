package f.d.a;

/**
 * Empty subclass of f.d.a.p.a_2 that b extends.
 */
public abstract class a_2 extends f.d.a.p.a_2 {}
