package app.ui.vote;

import com.evnotra.tcmpregnant.widget.vote.VoteView;

import java.util.List;

/**
 * 投票控件的事件回调
 */
public interface VoteListener {
    /**
     * 当选项更新后的回调
     * @param optionList  目前的选项数据
     */
    void onVotesUpdate(VoteView voteView, List<VoteOption> optionList);
}
