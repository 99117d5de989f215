package com.lanviria.fubao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanviria.fubao.R;

import java.util.List;

/**
 * Bottom popup with a wheel of choices. The caller sets the confirm button's listener with
 * setBtnOnclick, reads the choice with getSelecedData and dismisses the popup itself.
 */
public class AutoWheelChoicePopup extends PopupWindow {

    private List<String> list;
    private NumberPicker picker;
    private Button btnConfirm;

    public AutoWheelChoicePopup(Activity context, List<String> list) {
        this(context, list, null);
    }

    /**
     * @param current the entry shown first; when it is not in the list, the first entry is shown
     */
    public AutoWheelChoicePopup(Activity context, List<String> list, String current) {
        super(context);
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_wheel_choice, null);
        picker = view.findViewById(R.id.popup_wheel_picker);
        btnConfirm = view.findViewById(R.id.popup_wheel_confirm);
        TextView tvCancel = view.findViewById(R.id.popup_wheel_cancel);

        if (list != null && !list.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(list.size() - 1);
            picker.setDisplayedValues(list.toArray(new String[0]));
            picker.setWrapSelectorWheel(false);
            int index = current == null ? -1 : list.indexOf(current);
            picker.setValue(Math.max(index, 0));
        }
        // The wheel's own text box is not opened for typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a tap outside or Back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setBtnOnclick(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }

    /**
     * The entry under the wheel, or null when the list is empty.
     */
    public String getSelecedData() {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(picker.getValue());
    }
}
