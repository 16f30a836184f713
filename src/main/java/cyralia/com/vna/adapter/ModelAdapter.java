package cyralia.com.vna.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list plumbing the app's adapters share. A row is Android's two-line list item; tapping it
 * opens mScreen with the row's model under "vna_obj" in the Bundle "vna_data", as the screens
 * read it.
 */
abstract class ModelAdapter<T extends Serializable> extends BaseAdapter {

    protected Activity mActivity;
    protected ArrayList<T> mArrItems;
    private Class<?> mScreen;

    ModelAdapter(Activity mActivity, ArrayList<T> mArrItems, Class<?> mScreen) {
        this.mActivity = mActivity;
        this.mArrItems = mArrItems;
        this.mScreen = mScreen;
    }

    /**
     * Fills the row's first and second line from the model.
     */
    protected abstract void onBindRow(T item, TextView txtFirst, TextView txtSecond);

    @Override
    public int getCount() {
        return mArrItems.size();
    }

    @Override
    public T getItem(int position) {
        return mArrItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final T item = getItem(position);
        onBindRow(item, (TextView) convertView.findViewById(android.R.id.text1),
                (TextView) convertView.findViewById(android.R.id.text2));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("vna_obj", item);
                Intent intent = new Intent(mActivity, mScreen);
                intent.putExtra("vna_data", bundle);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }
}
