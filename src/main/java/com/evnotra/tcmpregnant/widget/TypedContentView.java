/*
 * Renders a list of typed content items as a vertical stack of child views. renderContents first
 * groups runs of "text", "bold" and "url" items into shared blocks and gives each "img", "title",
 * "url_btn" and "url_img" item a block of its own. It then removes all children and rebuilds them:
 * text-like blocks become one TextView styled by makeText, images become ImageViews tracked for
 * the image browser, and link items inflate a card or button that opens their url. When hospital
 * tags are supplied, makeText marks the first case-insensitive match of each tag name with
 * HospitalTagSpan.
 */
package com.evnotra.tcmpregnant.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.entity.TypedContentBean;
import com.evnotra.tcmpregnant.ui.dorvilor.DorviLorItemDetailActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import core.common.lib.kit.utils.SpanUtils;
import app.share.TagClickSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TypedContentView extends LinearLayout {
    /**
     * Holds the caller's own list, and makeText removes each tag once it matches, so a tag is
     * marked at most once per render and the caller's list shrinks. An unmodifiable list would
     * throw on the first match.
     */
    public List<PostMainFloorBean.HospitalTag> hospitalTags;

    /**
     * imageViews and images are parallel lists, so index i holds a view and its url; both are null
     * until an image is rendered, and the getters return an empty list then.
     */
    public ArrayList<ImageView> imageViews;
    public ArrayList<String> images;

    public OnImageClickListener imageClickListener;

    /**
     * Used only for "bold" items and starts as black.
     */
    public int boldTextColor;

    public TypedContentView(Context context) {
        super(context);
        initView();
    }

    public TypedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TypedContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TypedContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void initView() {
        setOrientation(VERTICAL);
        boldTextColor = Color.BLACK;
    }

    /**
     * 获取已渲染的图片视图列表
     *
     * @return List<ImageView>
     */
    public List<ImageView> getImageViews() {
        return imageViews == null ? Collections.emptyList() : imageViews;
    }

    /**
     * 获取已渲染的 image url 列表
     *
     * @return List<String>
     */
    public List<String> getImages() {
        return images == null ? Collections.emptyList() : images;
    }

    /**
     * 设置加粗字体的颜色
     *
     * @param boldTextColor Color
     */
    public void setBoldTxtColor(int boldTextColor) {
        this.boldTextColor = boldTextColor;
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * 设置资讯内容
     *
     * @param contents contents
     */
    public void setTypedContents(List<TypedContentBean> contents) {
        // Renders with no hospital tags, so no tag highlighting happens.
        renderContents(contents, null);
    }

    /**
     * 设置内容，并高亮文字中匹配到的医院标签
     *
     * @param contents     contents
     * @param hospitalTags hospitalTags
     */
    public void renderContents(List<TypedContentBean> contents, List<PostMainFloorBean.HospitalTag> hospitalTags) {
        this.hospitalTags = hospitalTags;
        ArrayList<ArrayList<TypedContentBean>> contentBlocks = new ArrayList<>();
        List<TypedContentBean> cursor = null;
        // contents must not be null. An item whose type matches neither group is skipped and
        // leaves cursor unchanged, so text on both sides of it still merges into one block.
        for (TypedContentBean contentBean : contents) {
            switch (contentBean.getDisplayType()) {
                case "text":
                case "bold":
                case "url":
                    //如果前一个内容的块为标题、图片、不归属于当前的块
                    if (cursor == null
                            || "img".equals(cursor.get(0).getDisplayType())
                            || "title".equals(cursor.get(0).getDisplayType())
                            || "url_btn".equals(cursor.get(0).getDisplayType())
                            || "url_img".equals(cursor.get(0).getDisplayType())) {
                        // A block's first item decides its kind, so a text item starts a new block
                        // after any single-item block. For example, text, bold, img, url gives
                        // [text, bold], [img], [url].
                        cursor = new ArrayList<>();
                        contentBlocks.add((ArrayList<TypedContentBean>) cursor);
                    }
                    cursor.add(contentBean);
                    break;
                case "img":
                case "title":
                case "url_btn":
                case "url_img":
                    // The single-item block also becomes the cursor, so the next text item is
                    // forced into a new block.
                    List<TypedContentBean> singleBlock = new ArrayList<TypedContentBean>();
                    singleBlock.add(contentBean);
                    contentBlocks.add((ArrayList<TypedContentBean>) singleBlock);
                    cursor = singleBlock;
                    break;
            }
        }
        // Old children and image lists are dropped first, so the lists describe only the images of
        // this render.
        removeAllViews();
        imageViews = null;
        images = null;
        for (List<TypedContentBean> block : contentBlocks) {
            // Every block is created holding one item, so this guard never skips a block built
            // above.
            if (block.isEmpty()) continue;
            View itemView = null;
            // A "title" block renders through the text path, where makeText applies the title size
            // and color.
            switch (block.get(0).getDisplayType()) {
                case "text":
                case "title":
                case "bold":
                case "url":
                    TextView textView = new TextView(getContext());
                    int verticalPadding = DensityUtil.dip2px(4);
                    textView.setPadding(0, verticalPadding, 0, verticalPadding);
                    textView.setTextSize(16);
                    textView.setLineSpacing(DensityUtil.dip2px(10), 1);
                    // LinkMovementMethod is needed for the url and hospital-tag ClickableSpans to
                    // receive taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setText(makeText(getContext(), block));
                    itemView = textView;
                    ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(layoutParams);
                    break;
                case "img":
                    // The url also serves as the lookup key in images.indexOf, so with duplicate
                    // urls the browser opens at the first copy's index.
                    final String imageUrl = block.get(0).content;
                    Context context = getContext();
                    ImageView iv = new ImageView(context);
                    iv.setPadding(0, 0, 0, DensityUtil.dip2px(5));
                    iv.setAdjustViewBounds(true);
                    ImageLoader.with(this).load(block.get(0).content).placeholder(R.drawable.default_pics_big).into(iv);
                    if (imageViews == null) {
                        imageViews = new ArrayList<>();
                        images = new ArrayList<>();
                    }
                    imageViews.add(iv);
                    images.add(imageUrl);
                    iv.setOnClickListener(v -> {
                        // A set listener must implement
                        // DorviLorItemDetailActivity.WikiImageClickListener, because it is cast to
                        // that type; without a listener the built-in browser gets every image and
                        // the tapped one's index.
                        if (imageClickListener != null) {
                            ((DorviLorItemDetailActivity.WikiImageClickListener) imageClickListener).openImageBrowser(iv, imageUrl);
                        } else {
                            ImageBrowerActivity.launchFromLists(v.getContext(), imageViews, images, images.indexOf(imageUrl));
                        }
                    });
                    itemView = iv;
                    // The bean's width is used only if it is positive and narrower than the
                    // screen, and its height only when that width is used. With a 1080-wide
                    // screen, 300x200 stays 300x200, while a width of 2000 gives match-parent
                    // width and wrap-content height.
                    int width = block.get(0).width > 0 && block.get(0).width < DensityUtil.getScreenWidth() ? block.get(0).width : LayoutParams.MATCH_PARENT;
                    int height = block.get(0).height > 0 && width != LayoutParams.MATCH_PARENT ? block.get(0).height : LayoutParams.WRAP_CONTENT;
                    LayoutParams imageLayoutParams = new LayoutParams(width, height);
                    imageLayoutParams.setMargins(0, DensityUtil.dip2px(15), 0, 0);
                    itemView.setLayoutParams(imageLayoutParams);
                    break;
                case "url_img":
                    TypedContentBean urlBean = block.get(0);
                    final LayoutInflater urlImgInflater = LayoutInflater.from(getContext());
                    // Inflating with attachToRoot false gives the card this view's layout params
                    // without adding it; addView below attaches it.
                    itemView = urlImgInflater.inflate(R.layout.item_typed_url_img, TypedContentView.this, false);
                    TextView tvHead = itemView.findViewById(R.id.tv_head);
                    // The heading falls back to the url when the item has no content text.
                    tvHead.setText(TextUtils.isEmpty(urlBean.content) ? urlBean.url : urlBean.content);
                    TextView tvUrl = itemView.findViewById(R.id.tv_url);
                    tvUrl.setText(urlBean.url);
                    ImageView imageCover = itemView.findViewById(R.id.image_cover);
                    ImageLoader.with(imageCover).load(urlBean.cover).placeholder(R.drawable.bg_shape_1_solid_ffebce).into(imageCover);
                    itemView.setOnClickListener(v -> CommonActivity.openUrl(v.getContext(), urlBean.url));
                    break;
                case "url_btn":
                    TypedContentBean buttonBean = block.get(0);
                    final LayoutInflater urlBtnInflater = LayoutInflater.from(getContext());
                    itemView = urlBtnInflater.inflate(R.layout.item_typed_url_button, TypedContentView.this, false);
                    // The cast requires the root of item_typed_url_button to be a TextView.
                    TextView button = (TextView) itemView;
                    // An empty btn_content falls back to the fixed label "点击".
                    button.setText(TextUtils.isEmpty(buttonBean.btn_content) ? "点击" : buttonBean.btn_content);
                    button.setOnClickListener(v -> CommonActivity.openUrl(v.getContext(), buttonBean.url));
                    break;
            }
            if (itemView != null) {
                addView(itemView);
            }
        }
    }

    /**
     * 根据block标注的text/bold转换为SpannableString
     *
     * @param context Context
     * @param block   List(TypedContentBean)
     * @return SpannableString
     */
    private CharSequence makeText(Context context, List<TypedContentBean> block) {
        // Items are appended with no separator, so a block reads as one paragraph.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (TypedContentBean bean : block) {
            CharSequence itemText = null;
            String plainText = bean.content;

            //标签匹配
            List<PostMainFloorBean.HospitalTag> hospitalTagList = this.hospitalTags == null ? Collections.<PostMainFloorBean.HospitalTag>emptyList() : this.hospitalTags;
            if (TextUtils.isEmpty(plainText) || hospitalTagList.isEmpty()) {
                itemText = SpanUtils.toCharSequence(plainText);
            } else {
                SpannableString span = new SpannableString(plainText);
                itemText = span;
                // Only the matching copy is lowercased, and the span is set on the original text.
                // The offsets assume lowercasing keeps the length: tag "Peking" in "peking
                // hospital" matches at 0 and gets the span 0..6.
                plainText = plainText.toLowerCase();
                for (Iterator<PostMainFloorBean.HospitalTag> iterator = hospitalTagList.iterator(); iterator.hasNext(); ) {
                    PostMainFloorBean.HospitalTag tag = iterator.next();
                    // indexOf finds only the first occurrence of each tag name in this item.
                    int index = plainText.indexOf(tag.getName().toLowerCase());
                    if (index >= 0) {
                        span.setSpan(new HospitalTagSpan(tag.getId()), index, index + tag.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        iterator.remove();
                    }
                }
            }

            // "text" gets no extra span. "title" is set at 20 in dp units and black, "bold" uses
            // boldTextColor, and "url" becomes clickable toward bean.url.
            switch (bean.getDisplayType()) {
                case "bold":
                    itemText = SpanUtils.applySpans(itemText, new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(boldTextColor));
                    break;
                case "title":
                    itemText = SpanUtils.applySpans(itemText, new AbsoluteSizeSpan(20, true), new ForegroundColorSpan(Color.BLACK));
                    break;
                case "url":
                    itemText = SpanUtils.applySpans(itemText, new TagClickSpan(context, bean.url));
                    break;
            }
            builder.append(itemText);
        }
        return builder;
    }

    /**
     * Draws a matched tag name in #507DAE and turns off the default link underline.
     */
    public class HospitalTagSpan extends ClickableSpan {

        public HospitalTagSpan(int id) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#507DAE"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * Declares no methods; renderContents casts a set listener to
     * DorviLorItemDetailActivity.WikiImageClickListener.
     */
    public interface OnImageClickListener {
    }
}
