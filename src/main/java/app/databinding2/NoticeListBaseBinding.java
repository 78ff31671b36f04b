/*
 * Abstract binding base for the notice list screen that exposes its root layout, recycler view and
 * count text as public fields and keeps the NoticeListViewModel that subclasses store in setModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.view.notice.noticelist.NoticeListViewModel;

public abstract class NoticeListBaseBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final RecyclerView noticeRecyclerView;
    public final AppCompatTextView noticeCountText;
    /**
     * Holds whatever a subclass last assigned; it stays null until then.
     */
    protected NoticeListViewModel model;

    protected NoticeListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    RelativeLayout rootLayout, RecyclerView noticeRecyclerView, AppCompatTextView noticeCountText) {
        super(_bindingComponent, _root, _localFieldCount);

        // The views arrive already located by the subclass constructor and are kept as given.
        this.rootLayout = rootLayout;
        this.noticeRecyclerView = noticeRecyclerView;
        this.noticeCountText = noticeCountText;
    }

    public abstract void setModel(NoticeListViewModel model);

    public NoticeListViewModel getModel() {
        return model;
    }
}
