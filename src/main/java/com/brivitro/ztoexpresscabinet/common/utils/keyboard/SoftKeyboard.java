/*
 * Drives an on-screen KeyboardView for the activity, switching between a letter layout and a
 * symbol layout and writing each key press into the EditText last passed to bindEditText. The
 * constructor loads both layouts (the _hd variants when ZTOECApplication.smallScreen is set) and
 * hooks keyListener. Key presses do nothing until bindEditText has been called, because onKey
 * returns while editText is null. The shared flags symbolMode, shifted, letterMode and needSpace
 * decide how onKey handles layout changes, letter case and spacing. Every handled key plays a
 * sound through SoundPoolHelper.
 */
package com.brivitro.ztoexpresscabinet.common.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPoolHelper;

import java.lang.reflect.Field;
import java.util.List;

public class SoftKeyboard {

    /**
     * True only after the mode-change key has switched a letter-bound keyboard to the symbol
     * layout; bindEditText(true) resets it.
     */
    private boolean symbolMode = false;
    /**
     * True while letter keys show uppercase labels; toggleShift flips it together with the labels
     * and key codes, so the three always agree.
     */
    private boolean shifted = false;

    /**
     * hideKeyboard resets this to false, so a caller that wants spacing must set it again after
     * each hide.
     */
    public void setNeedSpace(boolean needSpace) {
        this.needSpace = needSpace;
    }

    /**
     * When true, non-letter input is separated by single spaces and backspace removes a character
     * together with its neighbouring space.
     */
    boolean needSpace = false;

    public void setPressCallback(KeyPressCallback pressCallBack) {
        this.pressCallback = pressCallBack;
    }

    /**
     * Called on every key press once an EditText is bound, before the key is handled; may stay
     * null.
     */
    private KeyPressCallback pressCallback;

    @SuppressWarnings("deprecation")
    public SoftKeyboard(Activity activity) {

        // Kept so later code can load the shift and caps drawables.
        context = activity;
        if (ZTOECApplication.smallScreen) {
            symbolKeyboard = new Keyboard(context, R.xml.symbol_hd);
        } else {
            symbolKeyboard = new Keyboard(context, R.xml.symbol);
        }

        if (ZTOECApplication.smallScreen) {
            letterKeyboard = new Keyboard(context, R.xml.qwerty_hd);
        } else {
            letterKeyboard = new Keyboard(context, R.xml.qwerty);
        }
        // The activity's layout must contain a KeyboardView with id keyboardview; the next line
        // dereferences it.
        keyboardView = activity.findViewById(R.id.keyboardview);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // keyListener is a field initializer, and those run before the constructor body, so it is
        // already non-null here.
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * Set by bindEditText and unboxed in onKey; passing null to bindEditText throws at the first
     * if. The mode-change key only acts when this is true.
     */
    private Boolean letterMode;
    private EditText editText;

    /**
     * 绑定编辑框
     *
     * @param isLetter 默认用输入法模式 true-字母，false-特殊符号
     */
    public void bindEditText(Boolean isLetter, EditText editText) {
        this.editText = editText;
        this.letterMode = isLetter;

        // Letter mode always starts lowercase: if shift was on, toggleShift restores the lowercase
        // labels and codes before the plain shift icon is set. Symbol mode leaves symbolMode and
        // shifted unchanged.
        if (isLetter) {
            symbolMode = false;
            if (shifted) {
                toggleShift();
            }
            letterKeyboard.getKeys().get(letterKeyboard.getShiftKeyIndex()).icon = context.getResources().getDrawable(R.drawable.shift);
            keyboardView.setKeyboard(letterKeyboard);
            keyboardView.setPadding(20, 18, 20, 20);
        } else {
            keyboardView.setKeyboard(symbolKeyboard);
            if (ZTOECApplication.smallScreen) {
                keyboardView.setPadding(22, 18, 42, 20);
            } else {
                // Wide side padding narrows the symbol layout on large screens; small screens use
                // the same values as the mode-change switch.
                keyboardView.setPadding(270, 18, 270, 20);
            }
        }

        showKeyboard();

    }

    /**
     * Only onKey does any work; the other callbacks are required by the interface and left empty.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // No callback and no sound fire before a field is bound.
            if (editText == null) {
                return;
            }

            if (pressCallback != null) {
                pressCallback.onKeyPressed();
            }

            Editable editable = editText.getText();
            // Inserts and deletes happen at the selection start only, so a selected range is not
            // replaced.
            int start = editText.getSelectionStart();

            if (primaryCode == Keyboard.KEYCODE_DONE) {// 完成
                // hideKeyboard also clears needSpace.
                hideKeyboard();

            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                // Deletes only when a character precedes the cursor.
                if (editable != null && editable.length() > 0 && start > 0) {
                    if (needSpace) {
                        if (start > 1) {
                            String edStr = editable.toString();
                            // Example with text "1 2 3": cursor at 2, after "1 ", deletes "1 ";
                            // cursor at 3, after "2", deletes "2 " by taking the following space;
                            // cursor at 5, at the end, deletes " 3".
                            if (edStr.charAt(start - 1) == ' ') {
                                editable.delete(start - 2, start);
                            } else if (start < edStr.length()) {
                                editable.delete(start - 1, start + 1);
                            } else {
                                editable.delete(start - 2, start);
                            }
                        } else {
                            // With the cursor at 1 there is only one character before it, so only
                            // that character is removed.
                            editable.delete(start - 1, start);
                        }
                    } else {
                        editable.delete(start - 1, start);
                    }
                    // The sound plays only when something was deleted.
                    playKeySound();
                }

            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
                playKeySound();
                // The icon is picked from the state before the toggle: unshifted gets the caps
                // icon and then toggleShift makes it shifted.
                if (shifted) {
                    letterKeyboard.getKeys().get(letterKeyboard.getShiftKeyIndex()).icon = context.getResources().getDrawable(R.drawable.shift);
                } else {
                    letterKeyboard.getKeys().get(letterKeyboard.getShiftKeyIndex()).icon = context.getResources().getDrawable(R.drawable.caps);
                }
                keyboardView.setKeyboard(letterKeyboard);
                toggleShift();

            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 符号键盘切换
                // Ignored, with no sound, when the field was bound in symbol mode, so that
                // keyboard cannot switch to letters.
                if (symbolMode) {
                    if (letterMode) {
                        playKeySound();
                        symbolMode = false;
                        keyboardView.setPadding(20, 18, 20, 20);
                        keyboardView.setKeyboard(letterKeyboard);
                    }
                } else {
                    if (letterMode) {
                        playKeySound();
                        symbolMode = true;
                        // The same padding is used on every screen size, unlike bindEditText.
                        keyboardView.setPadding(22, 18, 42, 20);
                        keyboardView.setKeyboard(symbolKeyboard);
                    }
                }
            } else {
                // Letter codes were moved by toggleShift, so this cast yields the upper- or
                // lowercase character that matches the labels.
                String data = Character.toString((char) primaryCode);
                int maxLength = getMaxLength(editText);
                // A maxLength of 0 means getMaxLength found no LengthFilter, and then there is no
                // limit.
                if (editable.length() >= maxLength && maxLength > 0) {
                    return;
                }
                // Letters go in as typed, with no spacing and the default sound.
                if (isLetter(data)) {
                    playKeySound();
                    editable.insert(start, data);
                } else {
                    try {
                        if (needSpace) {
                            if (start > 0) {
                                // Example with needSpace: "1 " with the cursor at 2 and key 2
                                // gives "1 2 "; "1" with the cursor at 1 gives "1 2"; an empty
                                // field gives "2 ".
                                if (editable.charAt(start - 1) == ' ') {
                                    editable.insert(start, data + " ");
                                } else {
                                    editable.insert(start, " " + data);
                                }
                            } else {
                                editable.insert(start, data + " ");
                            }
                        } else {
                            editable.insert(start, data);
                        }
                        // In symbol-bound mode the key text is parsed as an index into soundIds,
                        // so each digit plays its own sound. A non-digit or out-of-range value
                        // throws into the catch after the text was already inserted, so only the
                        // sound is skipped.
                        if (!letterMode) {
                            SoundPoolHelper.getInstance().playSound(ZTOECApplication.soundIds[Integer.parseInt(data)]);
                        } else {
                            playKeySound();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * 大小写切换
     */
    private void toggleShift() {
        // Only keys whose lowercased label occurs in the alphabet string change; other keys keep
        // their labels and codes.
        List<Keyboard.Key> keyList = letterKeyboard.getKeys();
        if (shifted) {// 大写切换小写
            shifted = false;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    // 32 is the ASCII gap between cases, e.g. 'A' 65 becomes 'a' 97. Only codes[0]
                    // changes, and that is the primaryCode onKey receives.
                    key.codes[0] += 32;
                }
            }
        } else {// 小写切换大写
            shifted = true;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
    }

    /**
     * True for any run of consecutive alphabet letters, case ignored, which covers each single
     * letter.
     */
    private boolean isLetter(String text) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        return wordStr.contains(text.toLowerCase());
    }

    /**
     * 隐藏自定义键盘
     */
    public void hideKeyboard() {
        // INVISIBLE rather than GONE, so the keyboard keeps its layout space while hidden.
        needSpace = false;
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示自定义键盘
     */
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 反射获取EditText的最大值
     */
    private static int getMaxLength(EditText target) {
        // Reads the private mMax field of the platform LengthFilter by reflection and returns the
        // first match. It returns 0 when the field has no such filter or reflection fails.
        int maxLength = 0;
        try {
            InputFilter[] inputFilters = target.getFilters();
            for (InputFilter filter : inputFilters) {
                Class<?> c = filter.getClass();
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = c.getDeclaredFields();
                    for (Field field : f) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            maxLength = (Integer) field.get(filter);
                            return maxLength;
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    public interface KeyPressCallback {
        void onKeyPressed();
    }

    private Keyboard symbolKeyboard;
    private Keyboard letterKeyboard;
    private KeyboardView keyboardView;
    private Context context;

    /**
     * The shared click sound, used for every sounding key except digits in symbol-bound mode.
     */
    private void playKeySound() {
        SoundPoolHelper.getInstance().playSound(ZTOECApplication.soundIdFirst);

    }

}
