package buoy.badge;

/**
 * Badge parameter class
 */
public class BadgeParams {
    /**
     * Badge height
     */
    public int height;
    /**
     * Badge width
     */
    public int width;

    /**
     * Left margin
     */
    public int leftMargin;

    /**
     * Right margin
     */
    public int rightMargin;

    /**
     * Top margin
     */
    public int topMargin;

    /**
     * Bottom margin
     */
    public int bottomMargin;
    /**
     * Set all parameters at the same time
     * @param width badge width
     * @param height badge Height
     * @param rightMargin right margin
     * @param leftMargin left margin
     * @param topMargin top margin
     * @param bottomMargin bottom margin
     */
    public void setAll(int width, int height, int rightMargin, int leftMargin, int topMargin, int bottomMargin) {
        // All values are dip; BadgeView converts them to pixels when applying them.
        this.width = width;
        this.height = height;
        this.rightMargin = rightMargin;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public String toString() {
        // The label reads FloatWindowBadgeParams, not the class name, and no closing bracket is
        // added, giving for example
        // FloatWindowBadgeParams[width=16,height=16,rightMargin=0,leftMargin=0,topMargin=2,bottomMargin=0.
        final StringBuilder sb = new StringBuilder("FloatWindowBadgeParams[");
        sb.append("width=");
        sb.append(width);
        sb.append(",");
        sb.append("height=");
        sb.append(height);
        sb.append(",");
        sb.append("rightMargin=");
        sb.append(rightMargin);
        sb.append(",");
        sb.append("leftMargin=");
        sb.append(leftMargin);
        sb.append(",");
        sb.append("topMargin=");
        sb.append(topMargin);
        sb.append(",");
        sb.append("bottomMargin=");
        sb.append(bottomMargin);
        return sb.toString();
    }
}
