/*
 * Records the on-screen bounds of each row of a RecyclerView or ListView into a static list
 * indexed by adapter position, so a later caller can look up where item N was drawn.
 * collectViewParams gathers the attached children and pads them with nulls so off-screen positions
 * become zero-sized entries. It then replaces the shared list, which getViewParams reads and
 * clearViewParams empties. All callers share that single static list, so each successful collect
 * overwrites the previous result.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;
import java.util.List;

public class ViewPositionCollector {

    /**
     * After a successful collect, the index in this list equals the adapter position, and the size
     * equals the padded child count.
     */
    private static final List<ViewParams> viewParamsList = new ArrayList<>();

    /**
     * 获取可见view的params信息
     * @param parentView 父容器
     * @param offsetY y轴偏移
     */
    public static void collectViewParams(ViewGroup parentView,int offsetY){
        final List<View> viewList = new ArrayList<>();

        // Any parent other than a RecyclerView or ListView throws IllegalArgumentException before
        // anything is read.
        boolean isRecyclerView = parentView instanceof RecyclerView;
        int childCount;
        if (isRecyclerView) {
            childCount = ((RecyclerView) parentView).getChildCount();
        } else {
            if (!(parentView instanceof ListView))
                throw new IllegalArgumentException(
                        parentView.getClass().getCanonicalName()
                                + StringDecoder.decode("")
                                + RecyclerView.class
                                + StringDecoder.decode("")
                                + ListView.class);
            childCount = ((ListView) parentView).getChildCount();
        }
        // Only attached children exist here, which are the rows currently laid out; null children
        // are skipped.
        for(int i = 0 ; i < childCount ; i ++) {
            View view = parentView.getChildAt(i);
            if(view != null) {
                viewList.add(view);
            }
        }

        int itemTotalCount,firstVisiblePosition,lastVisiblePosition;
        if(isRecyclerView){
            // The RecyclerView must use a GridLayoutManager or a subclass; a null manager returns
            // early and leaves the previous shared list untouched.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) ((RecyclerView) parentView).getLayoutManager();
            if(gridLayoutManager == null)return;
            itemTotalCount = gridLayoutManager.getItemCount();
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        }else{
            ListAdapter listAdapter = ((ListView)parentView).getAdapter();
            // A ListView without an adapter also returns before the shared list is cleared, so
            // stale data survives.
            if(listAdapter == null)return;
            itemTotalCount = listAdapter.getCount();
            firstVisiblePosition = ((ListView)parentView).getFirstVisiblePosition();
            lastVisiblePosition = ((ListView)parentView).getLastVisiblePosition();
        }

        // A last position beyond the item count is pulled back to the final index before padding.
        if(lastVisiblePosition > itemTotalCount){
            lastVisiblePosition = itemTotalCount - 1;
        }

        // Example: 10 items with positions 3 to 6 visible and 4 children gives 3 leading nulls and
        // 10 - 1 - 6 = 3 trailing nulls, 10 entries in all.
        padList(viewList,itemTotalCount,firstVisiblePosition,lastVisiblePosition);

        // Cleared only after every early return, so a failed collection keeps the earlier result.
        viewParamsList.clear();

        for(int i = 0 ; i < viewList.size() ; i ++) {
            View view = viewList.get(i);
            ViewParams params = new ViewParams();

            // Padding nulls become zero rectangles so every position still has an entry.
            if (view == null) {
                params.setLeft(0);
                params.setTop(0);
                params.setWidth(0);
                params.setHeight(0);
            } else {
                int location[] = new int[2];
                view.getLocationOnScreen(location);
                params.setLeft(location[0]);
                // The top is shifted by offsetY; for example, a screen y of 300 with offsetY 80 is
                // stored as 220.
                params.setTop(location[1] - offsetY);
                params.setWidth(view.getWidth());
                params.setHeight(view.getHeight());
            }
            viewParamsList.add(params);
        }
    }

    public static ViewParams getViewParams(int position){
        // Returns null for positions past the end; a negative position makes List.get throw.
        return viewParamsList.size() > position ? viewParamsList.get(position) : null;
    }

    public static void clearViewParams(){
        if(viewParamsList.size() > 0)viewParamsList.clear();
    }

    /**
     * 将起始可见位置之前、结束可见位置之后的view集合使用null元素填充，保证集合的长度与条目总数一致
     */
    private static void padList(List<View> list, int itemTotalCount, int firstVisiblePosition, int lastVisiblePosition) {
        // Inserts one null at the front per position before the first visible one, e.g. first = 3
        // adds three.
        if(firstVisiblePosition > 0){
            for(int i = firstVisiblePosition ; i >= 1 ; i -- ){
                list.add(0, null);
            }
        }
        if(lastVisiblePosition < itemTotalCount) {
            // Appends itemTotalCount - 1 - lastVisiblePosition nulls, one per position after the
            // last visible one.
            for (int i = itemTotalCount - 1 - lastVisiblePosition; i >= 1; i--) {
                list.add(null);
            }
        }
    }
}
