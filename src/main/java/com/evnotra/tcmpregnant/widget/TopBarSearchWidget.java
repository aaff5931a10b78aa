/*
 * Search top bar that starts by showing a front label and swaps it for an input row when the label
 * is tapped or when text arrives. Back, clean and search taps, and the keyboard's search action,
 * go to one listener as codes 1, 2 and 3. initView inflates the layout and then calls
 * ButterKnife.bind, which fills the view fields and routes clicks into the doClick methods. The
 * fields stay null until that bind finishes. A text watcher keeps the clean button visible only
 * while the trimmed text is non-empty.
 */
package com.evnotra.tcmpregnant.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;

import ui.util.text.SimpleTextWatcher;

public class TopBarSearchWidget extends FrameLayout {
    /**
     * Only one listener is held: setting a new one replaces the old one, and null silences
     * notifications.
     */
    public OnButtonClickListener buttonListener;
    public TextView tvFront;
    public ImageButton ibBack;
    public EditText etSearch;
    public ImageButton ibClean;
    public Button btnSearch;
    public LinearLayout llContent;

    public TopBarSearchWidget(Context context) {
        super(context);
        initView(context);
    }

    public TopBarSearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBarSearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopBarSearchWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context){
        // Inflation has to come before bind, because bind looks the children up by id inside this
        // view.
        inflate(context, R.layout.view_topbar_transition_search, this);
        ButterKnife.bind(this, this);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty and hides the clean button.
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
                ibClean.setVisibility(isEmpty ? GONE : VISIBLE);
                // Text that arrives while the front label is still shown, for example through
                // setSearchWord, switches to the input row; doClickFront hides the label, so this
                // fires once.
                if (tvFront.getVisibility()==VISIBLE&&!isEmpty){
                    doClickFront();
                }

            }
        });
        // The keyboard search action reports code 3, just like the search button, and returns true
        // to consume the action; other actions return false and keep their default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                notifyButtonClick(3);
                return true;
            }
            return false;
        });
    }

    public void doClickBack(){
        notifyButtonClick(1);
    }

    public void doClickClean(){
        // Clearing the text triggers the watcher above, which hides the clean button before the
        // listener receives code 2.
        etSearch.setText("");
        notifyButtonClick(2);
    }

    public void doClickSearch(){
        notifyButtonClick(3);
    }

    /**
     * Hides the label, shows the input row, focuses the field and asks the input method to show
     * the keyboard.
     */
    public void doClickFront(){
        tvFront.setVisibility(GONE);
        llContent.setVisibility(VISIBLE);
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case only the focus change happens.
        if (imm!=null){
            imm.showSoftInput(etSearch, 0);
        }
    }

    /**
     * 通过 post() 方式模拟点击事件
     */
    public void scheduleClickFront(){
        // post queues doClickFront on the view's message queue, so it runs on a later main-thread
        // pass instead of inside the current call.
        post(this::doClickFront);
    }

    public final void notifyButtonClick(int viewId){
        if (buttonListener!=null){
            buttonListener.onClick(viewId);
        }
    }

    /**
     * 搜索框添加输入监听
     * @param watcher TextWatcher
     */
    public void addSearchTextWatcher(TextWatcher watcher){
        // Null watchers are ignored; added watchers run alongside the internal watcher from
        // initView.
        if (watcher!=null){
            etSearch.addTextChangedListener(watcher);
        }
    }

    /**
     * return exit search content EditText(搜索栏输入框）
     * @return exit search content EditText
     */
    public EditText getSearchEditText(){
        return etSearch;
    }

    public String getSearchWord(){
        // Returns an empty string if the field has not been bound yet; the text is returned
        // untrimmed.
        return etSearch!=null?etSearch.getText().toString():"";
    }

    public void setSearchWord(String searchWord){
        etSearch.setText(searchWord);
        // Moves the cursor to the end of the new text, or to position 0 when null is passed.
        etSearch.setSelection(searchWord!=null?searchWord.length():0);
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * viewId：1 返回，2 清除，3 搜索
     */
    public interface OnButtonClickListener{
        void onClick(int viewId);
    }
}
