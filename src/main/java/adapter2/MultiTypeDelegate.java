package adapter2;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps each item to a view type and each view type to a layout. Layouts are registered either as
 * an array or by explicit type, never both.
 */
public abstract class MultiTypeDelegate<T> {

    private static final int NULL_ITEM_TYPE = -0xff;

    private boolean registeredByArray;

    private boolean registeredByType;

    private SparseIntArray layouts;

    public MultiTypeDelegate(SparseIntArray layouts) {
        this.layouts = layouts;
    }

    public MultiTypeDelegate() {
    }

    /**
     * get the view type association with the data
     *
     * @param data the data source
     * @param position the position in the data source
     * @return view type
     */
    public final int getItemViewType(List<T> data, int position) {
        // position must be valid for data. A null item gets NULL_ITEM_TYPE and never reaches
        // getItemType.
        T item = data.get(position);

        if (null != item) {
            return getItemType(item);
        }

        return NULL_ITEM_TYPE;
    }

    /**
     * get the view Type
     *
     * @param entity the data item
     * @return the item view type
     */
    protected abstract int getItemType(T entity);

    public final int getLayoutId(int viewType) {
        // Any unregistered type, including NULL_ITEM_TYPE, gets the -0x194 fallback. Needs a
        // constructor array or at least one registration, since layouts is null otherwise.
        return layouts.get(viewType, -0x194);
    }

    private void putLayout(int type, @LayoutRes int layoutResId) {
        if (null == layouts) {
            layouts = new SparseIntArray();
        }

        layouts.put(type, layoutResId);
    }

    public MultiTypeDelegate registerLayoutIds(@LayoutRes int... layoutResIds) {
        // The flag is set before the check, so mixing the two modes throws in either order.
        registeredByArray = true;

        checkRegisterMode(registeredByType);
        for (int i = 0; i < layoutResIds.length; i++) {
            // The array index becomes the view type: registerLayoutIds(a, b) maps type 0 to a and
            // type 1 to b.
            putLayout(i, layoutResIds[i]);
        }
        return this;
    }

    public MultiTypeDelegate registerLayoutId(int type, @LayoutRes int layoutResId) {

        registeredByType = true;

        checkRegisterMode(registeredByArray);
        putLayout(type, layoutResId);
        return this;
    }

    private void checkRegisterMode(boolean mode) {
        if (mode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }
}
