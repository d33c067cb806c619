/*
 * Shows a list of strings as tappable text rows, centred or start-aligned as chosen at
 * construction. Each bind colours the row from highlightIndex, tags the row view with its position
 * and routes taps to the one listener set through setOnClickListener, which reads the tag to learn
 * which row was hit. Both content setters redraw every row.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * One text row per string for the list pickers. Each row view carries its position as an Integer
 * tag and is handed to the click listener; the row at highlightIndex is shown in the accent colour.
 */
public class CustomTextAdapter extends RecyclerView.Adapter<CustomTextAdapter.TextHolder> {

    private Context context;
    private boolean isCenterText;
    private ArrayList<String> stringList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setHighlightIndex is called.
     */
    private int highlightIndex = -1;
    private View.OnClickListener onClickListener;

    public CustomTextAdapter(Context context, boolean isCenterText) {
        this.context = context;
        this.isCenterText = isCenterText;
    }

    public void setStringList(ArrayList<String> stringList) {
        // The list is kept by reference; later changes to it show only after another notify.
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_text, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        holder.tvText.setText(stringList.get(position));
        holder.tvText.setGravity(isCenterText ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        holder.tvText.setTextColor(ContextCompat.getColor(context, position == highlightIndex ? R.color.apronGreen : R.color.black87));
        // The Integer tag is how the shared listener tells rows apart. It is reset on every bind
        // because row views are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setStringList counts as empty.
        if (stringList == null) {
            return 0;
        }
        return stringList.size();
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        CustomTextView tvText;

        public TextHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
