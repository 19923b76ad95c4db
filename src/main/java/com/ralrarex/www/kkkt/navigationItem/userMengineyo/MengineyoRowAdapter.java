/*
 * Backs a ListView with a list of models of any type by inflating single_row_mengineyo rows and
 * filling their text views from the strings that each subclass's rowTexts returns for a model. The
 * list passed in is used directly for the count, the items and the rows, and positions serve as
 * item ids.
 */
package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

import java.util.Collections;
import java.util.List;

/**
 * A list of models shown in single_row_mengineyo rows: the texts that rowTexts gives fill the
 * name and up to two detail views, in that order.
 */
public abstract class MengineyoRowAdapter<T> extends BaseAdapter {
    /**
     * Index i of the rowTexts array goes to ROW_VIEWS[i], so rowTexts may return at most three
     * strings; a fourth would throw ArrayIndexOutOfBoundsException in getView.
     */
    private static final int[] ROW_VIEWS = {R.id.txtRowName, R.id.txtRowDetail, R.id.txtRowDetail2};

    Context context;
    List<T> rowList = Collections.emptyList();
    LayoutInflater inflater;

    public MengineyoRowAdapter(Context context, List<T> rowList) {
        this.context = context;
        // The list is kept, not copied, and getCount calls size() on it, so a null list fails
        // there with a NullPointerException.
        this.rowList = rowList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract String[] rowTexts(T model);

    @Override
    public int getCount() {
        return rowList.size();
    }

    @Override
    public Object getItem(int i) {
        return rowList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an id moves to another item once rows before it are removed.
        return i;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup viewGroup) {
        // A recycled row is reused as is and only its texts are replaced, so scrolling does not
        // inflate a new view for every position.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.single_row_mengineyo, viewGroup, false);
        }

        String[] texts = rowTexts(rowList.get(position));
        for (int i = 0; i < texts.length; i++) {
            ((TextView) rootView.findViewById(ROW_VIEWS[i])).setText(texts[i]);
        }

        return rootView;
    }
}
