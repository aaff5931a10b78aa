package app.ui.base;

/**
 * 标注接口，有了某个接口，说明一定是某种页面
 */
public interface Tagged {
}
