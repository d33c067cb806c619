/*
 * Lays out drink sizes as a horizontal row of chips and marks the one whose size type matches
 * selectedDrinkType. The adapter never changes the selection on its own. A tap only passes the
 * size type and index to the ItemClickListener, and the selection moves when the caller passes the
 * new type to setSelectedDrinkType, which redraws all chips. setSizeList swaps the data without a
 * redraw.
 */
package com.jaldara.revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

/**
 * Horizontal drink size picker, one chip per size. The size whose type equals the selected type is
 * shown selected; a tap reports the size type and the tapped position.
 */
public class DrinkSizeHorizontalAdapter extends RecyclerView.Adapter<DrinkSizeHorizontalAdapter.SizeHolder> {

    public interface ItemClickListener {
        void onItemClickListener(String selectedType, int currentClickIndex);
    }

    private Context context;
    private ArrayList<OrderItemResult.Size> sizeList;
    private ItemClickListener itemClickListener;
    /**
     * Compared with each size's type using equals; null matches no chip.
     */
    private String selectedDrinkType;

    public DrinkSizeHorizontalAdapter(Context context, ArrayList<OrderItemResult.Size> sizeList, ItemClickListener itemClickListener, String selectedDrinkType) {
        this.context = context;
        this.sizeList = sizeList;
        this.itemClickListener = itemClickListener;
        this.selectedDrinkType = selectedDrinkType;
    }

    /**
     * The caller refreshes the list afterwards.
     */
    public void setSizeList(ArrayList<OrderItemResult.Size> sizeList) {
        this.sizeList = sizeList;
    }

    public void setSelectedDrinkType(String selectedDrinkType) {
        this.selectedDrinkType = selectedDrinkType;
        notifyDataSetChanged();
    }

    @Override
    public SizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_size, parent, false);
        return new SizeHolder(view);
    }

    @Override
    public void onBindViewHolder(SizeHolder holder, int position) {
        final OrderItemResult.Size size = sizeList.get(position);
        // Copied into a final local so the click handler can report the index as bound.
        final int index = position;
        // A size with no type is never selected. Example: with types S, M and L and a selected
        // type of M, only the second chip is drawn selected.
        boolean isSelected = size.getSizeType() != null && size.getSizeType().equals(selectedDrinkType);

        holder.tvSizeName.setText(size.getSizeName());
        // The selected state is set along with explicit colours: white text on the accent
        // background when selected, and the reverse otherwise. Both are set on every bind so
        // recycled chips do not keep old colours.
        holder.llBg.setSelected(isSelected);
        holder.tvSizeName.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.white100 : R.color.apronGreen));
        holder.llBg.setBackgroundColor(ContextCompat.getColor(context, isSelected ? R.color.apronGreen : R.color.white100));
        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(size.getSizeType(), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (sizeList == null) {
            return 0;
        }
        return sizeList.size();
    }

    public class SizeHolder extends RecyclerView.ViewHolder {
        LinearLayout llBg;
        CustomTextView tvSizeName;

        public SizeHolder(View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvSizeName = itemView.findViewById(R.id.tv_size_name);
        }
    }
}
