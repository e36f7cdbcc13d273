/*
 * Renders a chat message that asks the user to rate the conversation and, for low ratings, to pick
 * from up to ten suggestion options and type extra text. bindViews reads the shared configuration
 * holder, finds the views and shows one option per configured item. refresh then either wires an
 * editable rating through RatingListener or shows a stored rating read-only. Rating, typed text
 * and selected options live in static fields, so they outlast any single panel instance until
 * resetState clears them. Submitting writes the result onto the message and hands it to the chat
 * activity or fragment, whichever is set.
 */
package garrimex.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import app.message.MessageGroup;
import app.message.UploadMessage;
import com.miraro.chatbot.utils.ActivityHelper;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ResourceUtil;
import base.MessageBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the click listener for the ten option views only. The rating bar and the submit button
 * get a RatingListener instead, created in refresh.
 */
public class EvaluationPanel extends MessageBaseView implements View.OnClickListener {

    // Static so that the panel state survives when the same view is rebound on refresh
    public static boolean initialized = false;
    /**
     * A value of 0 means no rating chosen yet. RatingListener replaces 0 with a default of 5 and
     * writes it back, and onRatingChanged stores every later value, so refresh can put the bar
     * back where it was.
     */
    public static int savedRating = 0;
    /**
     * Restored into the text box by refresh. resetState sets it back to "", and so does
     * applyRating when the rating rises above the threshold.
     */
    public static String savedText = "";
    /**
     * Selected options keyed by the option's resource name, so each option has at most one entry.
     * The map keeps insertion order, so RatingListener.onClick sees the earliest selected option first.
     */
    public static HashMap<String, MessageGroup.MessageGroupItem> selectedSuggestions = new LinkedHashMap<>();

    // Resource ids of the suggestion options, also used as selection keys
    private static final String garrimex_ctv_evaluation_suggest_one = "garrimex_ctv_evaluation_suggest_one";
    private static final String garrimex_ctv_evaluation_suggest_two = "garrimex_ctv_evaluation_suggest_two";
    private static final String garrimex_ctv_evaluation_suggest_three = "garrimex_ctv_evaluation_suggest_three";
    private static final String garrimex_ctv_evaluation_suggest_four = "garrimex_ctv_evaluation_suggest_four";
    private static final String garrimex_ctv_evaluation_suggest_five = "garrimex_ctv_evaluation_suggest_five";
    private static final String garrimex_ctv_evaluation_suggest_six = "garrimex_ctv_evaluation_suggest_six";
    private static final String garrimex_ctv_evaluation_suggest_seven = "garrimex_ctv_evaluation_suggest_seven";
    private static final String garrimex_ctv_evaluation_suggest_eight = "garrimex_ctv_evaluation_suggest_eight";
    private static final String garrimex_ctv_evaluation_suggest_nine = "garrimex_ctv_evaluation_suggest_nine";
    private static final String garrimex_ctv_evaluation_suggest_ten = "garrimex_ctv_evaluation_suggest_ten";

    /**
     * Holds the same ten keys in display order. refresh walks this array to decide which views to
     * highlight again, so a key stored in selectedSuggestions but absent here is never restored on
     * screen.
     */
    public static final String[] suggestionIds = {
            garrimex_ctv_evaluation_suggest_one,
            garrimex_ctv_evaluation_suggest_two,
            garrimex_ctv_evaluation_suggest_three,
            garrimex_ctv_evaluation_suggest_four,
            garrimex_ctv_evaluation_suggest_five,
            garrimex_ctv_evaluation_suggest_six,
            garrimex_ctv_evaluation_suggest_seven,
            garrimex_ctv_evaluation_suggest_eight,
            garrimex_ctv_evaluation_suggest_nine,
            garrimex_ctv_evaluation_suggest_ten
    };

    /**
     * Replaced in bindViews by the configuration's item list, which may be null. Its size decides
     * how many option views become visible.
     */
    public List<MessageGroup.MessageGroupItem> suggestionList = new ArrayList<>();
    /**
     * Taken from the shared configuration in bindViews. title, subtitle and label fill the three
     * header texts, items fill the options, and type is the highest rating that still opens the
     * options. While it is null, bindViews and refresh both return early and no view field is set.
     */
    public MessageGroup evaluationInfo;

    /**
     * Header texts, filled once in bindViews.
     */
    public TextView eval_title, eval_hated, eval_loved;
    /**
     * The bar becomes read-only through setIsIndicator once a rating is submitted or a stored one
     * is shown.
     */
    public RatingBar ratingBar;
    /**
     * The background alpha of evalBtn switches between 80 and 255 to mark it disabled or enabled.
     * storeReviewBtn is shown only in refresh's result block.
     */
    public ImageButton evalBtn, storeReviewBtn;
    /**
     * Holds the options and the text box. applyRating and refresh decide whether it is visible.
     */
    public LinearLayout ll_layout;
    /**
     * Each option view is toggled through onClick and highlighted red while selected.
     */
    public CheckedTextView suggest_one;
    public CheckedTextView suggest_two;
    public CheckedTextView suggest_three;
    public CheckedTextView suggest_four;
    public CheckedTextView suggest_five;
    public CheckedTextView suggest_six;
    public CheckedTextView suggest_seven;
    public CheckedTextView suggest_eight;
    public CheckedTextView suggest_nine;
    public CheckedTextView suggest_ten;

    /**
     * Its text is sent on submit only when the rating is at or below the threshold.
     */
    public EditText et_suggest;

    // Item ids of the shown suggestion options
    public int suggest_one_score;
    public int suggest_two_score;
    public int suggest_three_score;
    public int suggest_four_score;
    public int suggest_five_score;
    public int suggest_six_score;
    public int suggest_seven_score;
    public int suggest_eight_score;
    public int suggest_nine_score;
    public int suggest_ten_score;

    /**
     * Inflates the "garrimex_evaluation" layout through the base view.
     */
    public EvaluationPanel(Activity context, UploadMessage message) {
        super(context, message, "garrimex_evaluation");
    }

    @Override
    public void bindViews() {
        // The holder is read at bind time, not at construction, so each bind uses the current
        // configuration.
        this.evaluationInfo = ChatSettings.AppConfig.instance.chatMessageHolder;
        // A null configuration leaves every view field null. refresh checks the same field and
        // returns too, so none of the code below runs.
        if (evaluationInfo == null) {
            return;
        }
        // The list is the configuration's own item list, not a copy.
        this.suggestionList = this.evaluationInfo.items;
        // Each view is found by resource name through ResourceUtil, and rootLayout is cast to
        // LinearLayout for every lookup.
        eval_title = (TextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_tv_evaluation"));
        eval_hated = (TextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_tv_evaluation_hated"));
        eval_loved = (TextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_tv_evaluation_loved"));
        ratingBar = (RatingBar) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_ratingBar1"));
        evalBtn = (ImageButton) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_rl_btn_evaluation"));
        storeReviewBtn = (ImageButton) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_rl_btn_store_review"));
        ll_layout = (LinearLayout) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_ll_evaluation_feedback"));
        // The option views are looked up with the same constants that later serve as map keys and
        // in onClick's id checks.
        suggest_one = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_one));
        suggest_two = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_two));
        suggest_three = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_three));
        suggest_four = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_four));
        suggest_five = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_five));
        suggest_six = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_six));
        suggest_seven = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_seven));
        suggest_eight = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_eight));
        suggest_nine = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_nine));
        suggest_ten = (CheckedTextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_ten));
        et_suggest = (EditText) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_et_evaluation_suggest"));

        // All ten options get this panel as listener, including those that stay hidden. A hidden
        // view takes no clicks, so only shown options reach onClick.
        suggest_one.setOnClickListener(this);
        suggest_two.setOnClickListener(this);
        suggest_three.setOnClickListener(this);
        suggest_four.setOnClickListener(this);
        suggest_five.setOnClickListener(this);
        suggest_six.setOnClickListener(this);
        suggest_seven.setOnClickListener(this);
        suggest_eight.setOnClickListener(this);
        suggest_nine.setOnClickListener(this);
        suggest_ten.setOnClickListener(this);
        // The watcher receives this panel; text edits are handled there, outside the methods here.
        et_suggest.addTextChangedListener(new SuggestTextWatcher(this));

        // title goes to the title view, subtitle to the hated caption and label to the loved
        // caption.
        eval_title.setText(evaluationInfo.title);
        eval_hated.setText(evaluationInfo.subtitle);
        eval_loved.setText(evaluationInfo.label);

        // Show as many suggestion options as the configuration provides
        int listSize = 0;
        // A null or empty list leaves listSize at 0.
        if (suggestionList != null && suggestionList.size() > 0) {
            listSize = suggestionList.size();
        }
        // The case for listSize shows the first listSize option views in list order, and each
        // stores its item id in the matching score field. Example: three items with ids 7, 8 and 9
        // show options one to three and set suggest_one_score to 7, suggest_two_score to 8 and
        // suggest_three_score to 9. Sizes 0 and above 10 match no case, so every option keeps the
        // visibility the layout gave it.
        switch (listSize) {
            case 1:
                if (suggestionList != null && suggestionList.size() > 0) {
                    // With one item the loop runs once, showing only option one.
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        showSuggestionOne(gmi);
                    }
                }
                break;
            // Each larger case adds one more index to the inner switch; the loop index never
            // exceeds the last case because it is bounded by the same size.
            case 2:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                        }
                    }
                }
                break;
            case 3:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                        }
                    }
                }
                break;
            case 4:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                        }
                    }
                }
                break;
            case 5:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                            case 4:
                                showSuggestionFive(gmi);
                                break;
                        }
                    }
                }
                break;
            case 6:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                            case 4:
                                showSuggestionFive(gmi);
                                break;
                            case 5:
                                showSuggestionSix(gmi);
                                break;
                        }
                    }
                }
                break;
            case 7:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                            case 4:
                                showSuggestionFive(gmi);
                                break;
                            case 5:
                                showSuggestionSix(gmi);
                                break;
                            case 6:
                                showSuggestionSeven(gmi);
                                break;
                        }
                    }
                }
                break;
            case 8:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                            case 4:
                                showSuggestionFive(gmi);
                                break;
                            case 5:
                                showSuggestionSix(gmi);
                                break;
                            case 6:
                                showSuggestionSeven(gmi);
                                break;
                            case 7:
                                showSuggestionEight(gmi);
                                break;
                        }
                    }
                }
                break;
            case 9:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                            case 4:
                                showSuggestionFive(gmi);
                                break;
                            case 5:
                                showSuggestionSix(gmi);
                                break;
                            case 6:
                                showSuggestionSeven(gmi);
                                break;
                            case 7:
                                showSuggestionEight(gmi);
                                break;
                            case 8:
                                // Option nine is filled inline with the same three steps the
                                // showSuggestion methods use: store the id, make it visible, set
                                // the text.
                                suggest_nine_score = gmi.itemId;
                                suggest_nine.setVisibility(View.VISIBLE);
                                suggest_nine.setText(gmi.text);
                                break;
                        }
                    }
                }
                break;
            // With ten items every option view becomes visible, and options nine and ten are
            // filled inline.
            case 10:
                if (suggestionList != null && suggestionList.size() > 0) {
                    MessageGroup.MessageGroupItem gmi;
                    for (int i = 0; i < suggestionList.size(); i++) {
                        gmi = suggestionList.get(i);
                        switch (i) {
                            case 0:
                                showSuggestionOne(gmi);
                                break;
                            case 1:
                                showSuggestionTwo(gmi);
                                break;
                            case 2:
                                showSuggestionThree(gmi);
                                break;
                            case 3:
                                showSuggestionFour(gmi);
                                break;
                            case 4:
                                showSuggestionFive(gmi);
                                break;
                            case 5:
                                showSuggestionSix(gmi);
                                break;
                            case 6:
                                showSuggestionSeven(gmi);
                                break;
                            case 7:
                                showSuggestionEight(gmi);
                                break;
                            case 8:
                                suggest_nine_score = gmi.itemId;
                                suggest_nine.setVisibility(View.VISIBLE);
                                suggest_nine.setText(gmi.text);
                                break;
                            case 9:
                                suggest_ten_score = gmi.itemId;
                                suggest_ten.setVisibility(View.VISIBLE);
                                suggest_ten.setText(gmi.text);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stores the item's id so a later selection can report it, then makes the view visible and
     * shows the item text. The other showSuggestion methods do the same for their own view and
     * score field.
     */
    public final void showSuggestionOne(MessageGroup.MessageGroupItem gmi) {
        suggest_one_score = gmi.itemId;
        suggest_one.setVisibility(View.VISIBLE);
        suggest_one.setText(gmi.text);
    }

    public final void showSuggestionThree(MessageGroup.MessageGroupItem gmi) {
        suggest_three_score = gmi.itemId;
        suggest_three.setVisibility(View.VISIBLE);
        suggest_three.setText(gmi.text);
    }

    public final void showSuggestionFour(MessageGroup.MessageGroupItem gmi) {
        suggest_four_score = gmi.itemId;
        suggest_four.setVisibility(View.VISIBLE);
        suggest_four.setText(gmi.text);
    }

    public final void showSuggestionFive(MessageGroup.MessageGroupItem gmi) {
        suggest_five_score = gmi.itemId;
        suggest_five.setVisibility(View.VISIBLE);
        suggest_five.setText(gmi.text);

    }

    public final void showSuggestionSix(MessageGroup.MessageGroupItem gmi) {
        suggest_six_score = gmi.itemId;
        suggest_six.setVisibility(View.VISIBLE);
        suggest_six.setText(gmi.text);
    }

    public final void showSuggestionSeven(MessageGroup.MessageGroupItem gmi) {
        suggest_seven_score = gmi.itemId;
        suggest_seven.setVisibility(View.VISIBLE);
        suggest_seven.setText(gmi.text);
    }

    public final void showSuggestionEight(MessageGroup.MessageGroupItem gmi) {
        suggest_eight_score = gmi.itemId;
        suggest_eight.setVisibility(View.VISIBLE);
        suggest_eight.setText(gmi.text);
    }

    public final void showSuggestionTwo(MessageGroup.MessageGroupItem gmi) {
        suggest_two_score = gmi.itemId;
        suggest_two.setVisibility(View.VISIBLE);
        suggest_two.setText(gmi.text);
    }

    /**
     * Compares the clicked view's id with each option's id, resolved again by name on every click,
     * and toggles the first match. The checked state is read before any change. An unchecked
     * option becomes highlighted and gets an entry in selectedSuggestions; a checked one is reset
     * and its entry removed. A click on a view that matches no option only runs updateSubmitState
     * again.
     */
    @Override
    public void onClick(View v) {
        // Toggle the clicked suggestion option
        int id = v.getId();
        if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_one)) {
            boolean isChecked = suggest_one.isChecked();
            String text = suggest_one.getText().toString();
            // Selecting builds a fresh item from the score field saved at bind time and the text
            // now shown. It is stored under the option's constant key, so selecting the same
            // option again never creates a second entry.
            if (!isChecked) {
                highlightSuggestionOne();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_one_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_one, messageGroupItem);
            } else {
                suggest_one.setChecked(false);
                suggest_one.setTextColor(Color.BLACK);
                suggest_one.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_one);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_two)) {
            boolean isChecked = suggest_two.isChecked();
            String text = suggest_two.getText().toString();
            if (!isChecked) {
                highlightSuggestionTwo();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_two_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_two, messageGroupItem);
            } else {
                suggest_two.setChecked(false);
                suggest_two.setTextColor(Color.BLACK);
                suggest_two.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_two);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_three)) {
            boolean isChecked = suggest_three.isChecked();
            String text = suggest_three.getText().toString();
            if (!isChecked) {
                highlightSuggestionThree();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_three_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_three, messageGroupItem);
            } else {
                suggest_three.setChecked(false);
                suggest_three.setTextColor(Color.BLACK);
                suggest_three.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_three);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_four)) {
            boolean isChecked = suggest_four.isChecked();
            String text = suggest_four.getText().toString();
            if (!isChecked) {
                highlightSuggestionFour();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_four_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_four, messageGroupItem);
            } else {
                suggest_four.setChecked(false);
                suggest_four.setTextColor(Color.BLACK);
                suggest_four.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_four);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_five)) {
            boolean isChecked = suggest_five.isChecked();
            String text = suggest_five.getText().toString();
            if (!isChecked) {
                highlightSuggestionFive();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_five_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_five, messageGroupItem);
            } else {
                suggest_five.setChecked(false);
                suggest_five.setTextColor(Color.BLACK);
                suggest_five.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_five);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_six)) {
            boolean isChecked = suggest_six.isChecked();
            String text = suggest_six.getText().toString();
            if (!isChecked) {
                highlightSuggestionSix();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_six_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_six, messageGroupItem);
            } else {
                suggest_six.setChecked(false);
                suggest_six.setTextColor(Color.BLACK);
                suggest_six.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_six);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_seven)) {
            boolean isChecked = suggest_seven.isChecked();
            String text = suggest_seven.getText().toString();
            if (!isChecked) {
                highlightSuggestionSeven();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_seven_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_seven, messageGroupItem);
            } else {
                suggest_seven.setChecked(false);
                suggest_seven.setTextColor(Color.BLACK);
                suggest_seven.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_seven);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_eight)) {
            boolean isChecked = suggest_eight.isChecked();
            String text = suggest_eight.getText().toString();
            if (!isChecked) {
                highlightSuggestionEight();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_eight_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_eight, messageGroupItem);
            } else {
                suggest_eight.setChecked(false);
                suggest_eight.setTextColor(Color.BLACK);
                suggest_eight.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_eight);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_nine)) {
            boolean isChecked = suggest_nine.isChecked();
            String text = suggest_nine.getText().toString();
            if (!isChecked) {
                highlightSuggestionNine();

                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_nine_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_nine, messageGroupItem);
            } else {
                suggest_nine.setChecked(false);
                suggest_nine.setTextColor(Color.BLACK);
                suggest_nine.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_nine);
            }
        } else if (id == ResourceUtil.getResourceId((Activity) activity, "id", garrimex_ctv_evaluation_suggest_ten)) {
            boolean isChecked = suggest_ten.isChecked();
            String text = suggest_ten.getText().toString();
            if (!isChecked) {
                highlightSuggestionTen();
                MessageGroup.MessageGroupItem messageGroupItem = new MessageGroup.MessageGroupItem();
                messageGroupItem.itemId = suggest_ten_score;
                messageGroupItem.text = text;
                selectedSuggestions.put(garrimex_ctv_evaluation_suggest_ten, messageGroupItem);
            } else {
                suggest_ten.setChecked(false);
                suggest_ten.setTextColor(Color.BLACK);
                suggest_ten.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
                selectedSuggestions.remove(garrimex_ctv_evaluation_suggest_ten);
            }
        }

        // Runs after every click, so the submit button always follows the map size at the moment
        // of the click.
        updateSubmitState();
    }

    /**
     * Enables submit at full opacity when at least one option is selected. Otherwise it disables
     * submit and sets the background alpha to 80 out of 255, roughly a third, which is what marks
     * the button as unavailable.
     */
    public final void updateSubmitState() {
        if (selectedSuggestions.size() > 0) {
            evalBtn.setEnabled(true);
            evalBtn.getBackground().setAlpha(255);
        } else {
            evalBtn.setEnabled(false);
            evalBtn.getBackground().setAlpha(80);
        }
    }

    /**
     * The first call after resetState (initialized is false) starts from a clean rating; later
     * calls restore the static state into the views of this panel. In both paths, a message status
     * of 0 or below makes the panel editable, and a positive status is shown read-only as the
     * stored rating. Afterwards a result block is added when the message's upload type and error
     * code call for it.
     */
    @Override
    public void refresh() {
        // Matches the early return in bindViews; without it the view fields used below would be
        // null.
        if (evaluationInfo == null) {
            return;
        }

        RatingListener ratingListener;
        // The flag is static, so only the first panel refreshed after resetState takes this
        // branch.
        if (!initialized) {
            initialized = true;
            // Clears any leftover rating so the RatingListener constructor falls back to its
            // default of 5.
            savedRating = 0;

            // Not rated yet: disable input until the rating is submitted
            if (((UploadMessage) message).status <= 0) {
                // Chat input stays locked until RatingListener.onClick enables it again. Either
                // holder may be null, and each is handled on its own.
                if (ActivityHolder.chatActivity != null) {
                    ActivityHolder.chatActivity.setInputEnabled(false);
                }
                if (ActivityHolder.chatFragment != null) {
                    ActivityHolder.chatFragment.setInputVisible(false);
                }

                // The options are hidden first. The RatingListener constructor calls applyRating,
                // which shows them again when the default rating is at or below the threshold.
                // Example: with type 3, the default 5 keeps them hidden; with type 5 they are
                // shown.
                ll_layout.setVisibility(View.GONE);
                ratingListener = new RatingListener();
                // The listener is attached only after its constructor has run, so the setRating
                // call inside the constructor is not reported to it.
                evalBtn.setOnClickListener(ratingListener);
                ratingBar.setOnRatingBarChangeListener(ratingListener);
            } else {
                // A status above 0 is the submitted rating and is shown locked.
                showReadOnlyRating();
            }
        } else {
            // Restore the cached rating, text and selected options
            ratingBar.setRating(savedRating);
            // setText also notifies the TextWatcher added in bindViews.
            et_suggest.setText(savedText);
            // Puts the cursor after the last character; an empty text gives position 0, which is
            // valid.
            et_suggest.setSelection(savedText.length());
            // Each of the ten known keys is compared against every stored key, and each match
            // highlights its view again. Example: stored keys for options two and five highlight
            // those two views, and the other views stay as the layout set them.
            if (suggestionIds.length > 0) {
                if (selectedSuggestions != null && selectedSuggestions.size() > 0) {
                    for (int i = 0, max = suggestionIds.length; i < max; i++) {
                        String suggestionId = suggestionIds[i];
                        for (String id : selectedSuggestions.keySet()) {
                            // The blank checks run first, so an empty key never reaches the
                            // switch.
                            if (!ChatMessageUtils2.isNullOrBlank(suggestionId) && !ChatMessageUtils2.isNullOrBlank(id) && suggestionId.equals(id)) {
                                // A switch on strings needs compile-time constant labels, which
                                // the static final key fields provide.
                                switch (id) {
                                    case garrimex_ctv_evaluation_suggest_one:
                                        highlightSuggestionOne();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_two:
                                        highlightSuggestionTwo();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_three:
                                        highlightSuggestionThree();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_four:
                                        highlightSuggestionFour();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_five:
                                        highlightSuggestionFive();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_six:
                                        highlightSuggestionSix();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_seven:
                                        highlightSuggestionSeven();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_eight:
                                        highlightSuggestionEight();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_nine:
                                        highlightSuggestionNine();
                                        break;
                                    case garrimex_ctv_evaluation_suggest_ten:
                                        highlightSuggestionTen();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            // Runs after the highlights. When savedRating is above the threshold, it clears the
            // selection map, empties savedText and unchecks every option again. Example: with type
            // 3 and savedRating 4, the highlights just restored are undone. With savedRating 0, it
            // hides the options and the submit button before the listener below applies the
            // default 5.
            applyRating(savedRating);

            // This is the same split as in the first-time branch. Here RatingListener keeps
            // savedRating when it is above 0, so the bar is not reset to 5.
            if (((UploadMessage) message).status <= 0) {
                ll_layout.setVisibility(View.GONE);
                ratingListener = new RatingListener();
                evalBtn.setOnClickListener(ratingListener);
                ratingBar.setOnRatingBarChangeListener(ratingListener);
            } else {
                showReadOnlyRating();
            }
        }

        // The result block is shown only when uploadType is 2 and errorCode is 1. Its text comes
        // from remoteUrl, and both the option area and the submit button are hidden.
        if (((UploadMessage) message).uploadType == 2 && 1 == ((UploadMessage) message).errorCode) {
            ll_layout.setVisibility(View.GONE);
            RelativeLayout msg_critic_result2 =
                    (RelativeLayout) (((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_critic_result2")));
            TextView tv_critic_result = (TextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_critic_result2"));
            // These views are looked up here by name rather than in bindViews. The text is set to
            // black at size 14 in scaled pixels, the default unit of setTextSize.
            msg_critic_result2.setVisibility(View.VISIBLE);
            tv_critic_result.setTextColor(Color.BLACK);
            tv_critic_result.setTextSize(14);

            tv_critic_result.setText(((UploadMessage) message).remoteUrl);
            evalBtn.setVisibility(View.GONE);

            // status holds the submitted rating, so only ratings above 4, with reviewEnabled set
            // in the configuration, reach the store review block. Its text comes from
            // errorMessage, and it shows storeReviewBtn again even though showReadOnlyRating hid
            // it earlier in the same refresh.
            if (((UploadMessage) message).status > 4 && ChatSettings.AppConfig.instance.reviewEnabled) {
                RelativeLayout msg_store_review =
                        (RelativeLayout) (((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_store_review")));
                TextView tv_store_review = (TextView) ((LinearLayout) rootLayout).findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_store_review"));
                msg_store_review.setVisibility(View.VISIBLE);
                tv_store_review.setTextColor(Color.BLACK);
                tv_store_review.setTextSize(14);

                tv_store_review.setText(((UploadMessage) message).errorMessage);
                storeReviewBtn.setVisibility(View.VISIBLE);

                // A new listener is attached on each refresh, replacing any earlier one on the
                // button.
                StoreReviewClickListener storeReviewListener = new StoreReviewClickListener();
                storeReviewBtn.setOnClickListener(storeReviewListener);
            }
        }
    }

    /**
     * Puts the shared state back to its starting values, so the next refresh takes the first-time
     * branch with no rating, text or selected options. It changes no view; views keep what they
     * show until refreshed.
     */
    public static void resetState() {
        initialized = false;
        if (selectedSuggestions != null) {
            selectedSuggestions.clear();
        }
        savedRating = 0;
        savedText = "";
    }

    /**
     * Locks the bar, hides the store button and shows the rating stored in status. duration holds
     * the item id written on submit, so a value of 0 also hides the option area; any other value
     * leaves the area's visibility unchanged.
     */
    public final void showReadOnlyRating() {
        ratingBar.setIsIndicator(true);
        storeReviewBtn.setVisibility(View.GONE);
        ratingBar.setRating(((UploadMessage) message).status);
        if (((UploadMessage) message).duration == 0) {
            ll_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks option eight as selected: checked, red text and the red shape. Like every highlight
     * method, it is used both by onClick and by refresh when restoring, and it never changes
     * selectedSuggestions.
     */
    public final void highlightSuggestionEight() {
        suggest_eight.setChecked(true);
        suggest_eight.setTextColor(Color.RED);
        suggest_eight.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionNine() {
        suggest_nine.setChecked(true);
        suggest_nine.setTextColor(Color.RED);
        suggest_nine.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionTen() {
        suggest_ten.setChecked(true);
        suggest_ten.setTextColor(Color.RED);
        suggest_ten.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    /**
     * Same highlight steps for option one; the black shape and black text in onClick and
     * uncheckSuggestions undo them.
     */
    public final void highlightSuggestionOne() {
        suggest_one.setChecked(true);
        suggest_one.setTextColor(Color.RED);
        suggest_one.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionTwo() {
        suggest_two.setChecked(true);
        suggest_two.setTextColor(Color.RED);
        suggest_two.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionThree() {
        suggest_three.setChecked(true);
        suggest_three.setTextColor(Color.RED);
        suggest_three.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionFour() {
        suggest_four.setChecked(true);
        suggest_four.setTextColor(Color.RED);
        suggest_four.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionFive() {
        suggest_five.setChecked(true);
        suggest_five.setTextColor(Color.RED);
        suggest_five.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionSix() {
        suggest_six.setChecked(true);
        suggest_six.setTextColor(Color.RED);
        suggest_six.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    public final void highlightSuggestionSeven() {
        suggest_seven.setChecked(true);
        suggest_seven.setTextColor(Color.RED);
        suggest_seven.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_red_shape"));
    }

    /**
     * Handles rating changes and submission of the rating.
     */
    public class RatingListener implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
        /**
         * The whole-star rating last seen by this listener. It starts from savedRating or the
         * default 5.
         */
        public int rating;
        /**
         * The item id sent as the message's duration. It stays 0 until a submit finds a selected
         * option, and it keeps its last value when a later submit on the same listener finds none.
         */
        public int id;

        /**
         * A saved rating above 0 wins. Otherwise the default 5 is used and written back to
         * savedRating, so a later refresh restores 5. Setting the bar and calling applyRating here
         * shows or hides the options for that rating before any user input.
         */
        public RatingListener() {
            if (savedRating > 0) {
                this.rating = savedRating;
            } else {
                this.rating = 5;
                savedRating = this.rating;
            }
            ratingBar.setRating(this.rating);

            applyRating(this.rating);
        }

        /**
         * Takes the first non-null selected item in insertion order, so with option five chosen
         * before option two, option five's id is sent. The bar is locked, and the rating and id
         * are written onto the message as status and duration, which showReadOnlyRating reads back
         * later. The chat activity and the fragment are each notified when they are set.
         */
        @Override
        public void onClick(View v) {
            // Use the item id of the first selected suggestion
            for (MessageGroup.MessageGroupItem mes : selectedSuggestions.values()) {
                if (mes != null) {
                    this.id = mes.itemId;
                    break;
                }
            }

            // Lock the rating and store the result on the message
            ratingBar.setIsIndicator(true);
            ((UploadMessage) message).status = this.rating;
            ((UploadMessage) message).duration = this.id;

            // The two holders are checked independently. When both are set, the rating goes to the
            // activity's submitRating and also to the fragment's requestFaqList.
            if (ActivityHolder.chatActivity != null) {
                // Ratings above evaluationInfo.type send no options and empty text. Ratings at or
                // below it send the selected options as a JSON array plus the typed text, matching
                // where the options are shown.
                if (this.rating > evaluationInfo.type) {
                    ActivityHolder.chatActivity.submitRating(this.rating, null, "");
                } else {
                    // The text is read from the box at submit time, not from savedText.
                    ActivityHolder.chatActivity.submitRating(this.rating, ChatMessageUtils2.mapToJsonArray(selectedSuggestions), et_suggest.getText().toString());
                }

                // Undoes the input lock set in refresh.
                ActivityHolder.chatActivity.setInputEnabled(true);
            }
            if (ActivityHolder.chatFragment != null) {
                // Uses the same threshold split as the activity call.
                if (this.rating > evaluationInfo.type) {
                    ActivityHolder.chatFragment.requestFaqList(this.rating, null, "");
                } else {
                    ActivityHolder.chatFragment.requestFaqList(this.rating, ChatMessageUtils2.mapToJsonArray(selectedSuggestions), et_suggest.getText().toString());
                }

                // Undoes setInputVisible(false) from refresh.
                ActivityHolder.chatFragment.setInputVisible(true);
            }
        }

        /**
         * The float is truncated to whole stars, so 3.5 becomes 3. A value of 0 passes through,
         * and applyRating then hides the options and submit. fromUser is ignored, so a setRating
         * call made in code while this listener is attached is handled like a user change.
         */
        @Override
        public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
            this.rating = (int) newRating;
            savedRating = this.rating;
            applyRating(this.rating);
        }
    }

    /**
     * A rating of 0 hides both the options and submit. Any other rating is compared with
     * evaluationInfo.type. Example with type 3: a rating of 2 shows the options, with submit
     * enabled only once a selection exists; a rating of 4 hides the options, drops the selections
     * and enables submit at once. Either way the message list then scrolls to its end.
     */
    public final void applyRating(int rating) {
        if (rating == 0) {
            ll_layout.setVisibility(View.GONE);
            evalBtn.setVisibility(View.GONE);
        } else {
            if (rating <= evaluationInfo.type) {
                // Low rating: show the suggestion options, submit is enabled once one is selected
                ll_layout.setVisibility(View.VISIBLE);
                // Submit is disabled first, then updateSubmitState enables it again when the map
                // already holds a selection, such as options restored by refresh.
                evalBtn.setEnabled(false);
                evalBtn.getBackground().setAlpha(80);
                updateSubmitState();
            } else {
                ll_layout.setVisibility(View.GONE);

                // Clearing means a later drop to a low rating starts with no options chosen.
                // uncheckSuggestions resets the views to match the empty map.
                if (selectedSuggestions != null) {
                    selectedSuggestions.clear();
                }
                savedText = "";
                uncheckSuggestions();

                evalBtn.setEnabled(true);
                evalBtn.getBackground().setAlpha(255);
            }
            // The rating-0 path hides the button, so any non-zero rating shows it again.
            if (evalBtn.getVisibility() != View.VISIBLE) {
                evalBtn.setVisibility(View.VISIBLE);
            }
            // Scroll the message list to the bottom
            if (ActivityHolder.chatActivity != null) {
                // getCount() - 1 is the last row, so a list of 12 rows selects index 11. Both list
                // views are scrolled when both holders are set.
                ActivityHolder.chatActivity.messageListView.setSelection(ActivityHolder.chatActivity.messageListView.getCount() - 1);
            }
            if (ActivityHolder.chatFragment != null) {
                ActivityHolder.chatFragment.messageList.setSelection(ActivityHolder.chatFragment.messageList.getCount() - 1);
            }
        }
    }

    /**
     * Resets only the views that are checked now and leaves the others untouched. It removes no
     * map entry, so callers clear selectedSuggestions themselves.
     */
    private void uncheckSuggestions() {
        CheckedTextView[] views = {suggest_one, suggest_two, suggest_three, suggest_four, suggest_five,
                suggest_six, suggest_seven, suggest_eight, suggest_nine, suggest_ten};
        for (CheckedTextView view : views) {
            if (view.isChecked()) {
                view.setChecked(false);
                view.setTextColor(Color.BLACK);
                view.setBackgroundResource(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_btn_black_shape"));
            }
        }
    }

    /**
     * Click listener of the store review button.
     */
    public class StoreReviewClickListener implements View.OnClickListener {
        /**
         * The button is hidden before the store opens, so it can be pressed once per display until
         * refresh shows it again. When both holders are set, openAppStore runs for each. The
         * fragment path also needs the fragment to be attached to an activity.
         */
        @Override
        public void onClick(View v) {
            storeReviewBtn.setVisibility(View.GONE);
            if (ActivityHolder.chatActivity != null) {
                ActivityHelper.openAppStore(ActivityHolder.chatActivity);
            }
            if (ActivityHolder.chatFragment != null && ActivityHolder.chatFragment.getActivity() != null) {
                ActivityHelper.openAppStore(ActivityHolder.chatFragment.getActivity());
            }
        }
    }

}
