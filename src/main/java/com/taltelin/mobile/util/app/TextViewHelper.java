package com.taltelin.mobile.util.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.adobe.mobile.Visitor;
import com.taltelin.design.extensions.ColorExtensionsKt;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.ui.util.AccessibilityUtil;

import java.util.Map;

/**
 * Utility class for Simplifying the usage of a TextView.
 */
public class TextViewHelper {

	/**
	 * A utility method that appends a value and then color codes it.
	 * 
	 * @param firstPart
	 * @param textToColorize
	 * @param color
	 * @return formatedText
	 */
	public static SpannableStringBuilder appendTextWithColorizedText(String firstPart, String textToColorize,
			@ColorInt int color) {

		// Joins the parts with one space and colors only textToColorize. For example, ("Total",
		// "$5") gives "Total $5" with "$5" colored.
		return appendAndColorize(textToColorize, color, firstPart, " ");

	}

	/**
	 * A utility method that appends a value and then color codes it.
	 * 
	 * @param firstPart
	 * @param textToColorize
	 * @param color
	 * @return formatedText
	 */
	public static SpannableStringBuilder appendAndColorizeTextWithNewLine(String firstPart, String textToColorize,
			@ColorInt int color) {

		// Same as above, but a newline separates the parts, so the colored text starts on its own
		// line.
		return appendAndColorize(textToColorize, color, firstPart, "\n");

	}

	/**
	 * Builds firstPart + space + textToColorize and colors only the last part. With "Total", " ",
	 * "$5": start = 6, end = 8. An empty space argument joins the parts directly.
	 */
	@NonNull
	private static SpannableStringBuilder appendAndColorize(String textToColorize, @ColorInt int color,
			String firstPart, String space) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(firstPart).append(space);

		int start = sb.length();
		sb.append(textToColorize);
		int end = sb.length();

		// Exclusive at both ends, so text appended right after the colored part stays uncolored.
		// createThemedTappableTextView relies on this when it appends the tail.
		sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sb;
	}

	/**
	 * A utility method used to consolidate the TextView methods in X View.
	 * 
	 * @param parent
	 *            the parent view to lookup the text view from
	 * @param textViewId
	 *            the resource id of the view you are looking up
	 * @param text
	 *            the text you want added to the text view
	 */
	public static void setText(View parent, int textViewId, String text) {
		// A null parent, a missing id, or a view that is not a TextView is silently ignored.
		if (parent != null) {
			View viewToCheck = parent.findViewById(textViewId);

			if (viewToCheck != null && viewToCheck instanceof TextView) {
				TextView textView = (TextView) viewToCheck;
				textView.setText(text);
			}
		}
	}

	/**
	 * A utility method used to consolidate the TextView methods in X View.
	 * 
	 * @param parent
	 *            the parent view to lookup the text view from
	 * @param textViewId
	 *            the resource id of the view you are looking up
	 * @param textColor
	 *            the text color you want applied to the textView
	 */
	public static void setTextColor(View parent, int textViewId, @ColorInt int textColor) {
		if (parent != null) {
			View viewToCheck = parent.findViewById(textViewId);

			if (viewToCheck != null && viewToCheck instanceof TextView) {
				TextView textView = (TextView) viewToCheck;
				textView.setTextColor(textColor);
			}
		}
	}

	/**
	 * A utility method used to style a portion of a String that you want to
	 * bold, italicize or bolditalicize.
	 * <p>
	 * Styles are found in Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC,
	 * Typeface.BOLD_ITALIC.
	 * 
	 * @param text
	 *            this is what you want styled in string format.
	 * @param start
	 *            this is the beginning int to apply the style
	 * @param end
	 *            this is the end of the string you want styled
	 * @param typeface
	 *            this is the typeface you want applied to the string
	 * @return text that is styled
	 */
	public static SpannableStringBuilder typeFaceText(String text, int start, int end, int typeface) {
		SpannableStringBuilder typefaceText = new SpannableStringBuilder(text);
		// start and end must lie within text with start <= end, otherwise setSpan throws.
		typefaceText.setSpan(new StyleSpan(typeface), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return typefaceText;
	}

	/**
	 * This sets the url and the phone number to the textview supplied.
	 * <p />
	 * The textview is made clickable by calling setMovementMethod.
	 * 
	 * @param c
	 *            the context to start the website url
	 * @param textView
	 *            the text view to set the clickable links up for
	 * @param urlPart
	 *            the website portion of the link
	 * @param fullText
	 *            the full text string to set
	 * @param urlText
	 *            the url string portion to create the clickable link
	 * @param phonePart
	 *            the phone portion of the link
	 */
	public static void setUrlLinkInTextView(Context c, TextView textView, String urlPart, String fullText,
			String urlText, String phonePart) {

		SpannableString spannable = new SpannableString(fullText);

		// Only the first occurrence of urlText is linked. If it is absent, no web link is added
		// but the text is still set.
		int startIndex = fullText.indexOf(urlText);

		if (startIndex >= 0) {
			int endIndex = startIndex + urlText.length();
			URLSpan urlSpan = new URLSpan(urlPart);
			spannable.setSpan(urlSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// phonePart may be null, in which case only the web link is applied.
		if (phonePart != null) {
			int phoneNumberStartIndex = fullText.indexOf(phonePart);

			if (phoneNumberStartIndex >= 0) {
				// create a "tap to call" link: phonePart is the text the user needs to tap
				// phoneNumberStartIndex is the position where the text you wish to use starts
				// phoneNumberEndIndex is the position where the text you wish to use ends
				int phoneNumberEndIndex = phoneNumberStartIndex + phonePart.length();

				// The tel: scheme makes a tap open the dialer with phonePart as the number.
				URLSpan urlSpan = new URLSpan("tel:" + phonePart);
				spannable.setSpan(urlSpan, phoneNumberStartIndex, phoneNumberEndIndex,
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		textView.setText(spannable);
		// a movement method must be set on the text view in order
		// for the links to become clickable
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * This sets the urls and text styles to the TextView supplied.
	 * <p />
	 * The textview is made clickable by calling setMovementMethod.
	 * 
	 * @param taltelinContext
	 *            A TaltelinContext
	 * @param context
	 *            the context to start the website url
	 * @param textViewToStyle
	 *            the TextView to update
	 * @param urlList
	 *            the urls to apply to the substrings; missing entries are
	 *            treated as an empty url
	 * @param fullText
	 *            the String that will go into the TextView
	 * @param stringsToBeMadeClickable
	 *            the strings to apply the url to
	 * @param typefaceNameToValueMap
	 *            the key is the substring to apply the type face the value is
	 *            the corresponding type face
	 * @param urlClickListener
	 *            A listener that will be called when a url is clicked.
	 */
	public static void setUrlLinksAndTypefacesInTextView(TaltelinContext taltelinContext, final Context context,
			final TextView textViewToStyle, final String[] urlList, final String fullText,
			final String[] stringsToBeMadeClickable, final Map<String, Integer> typefaceNameToValueMap,
			final @Nullable TextLinkClickListener urlClickListener) {
		SpannableString spannable = new SpannableString(fullText);

		// Each clickable string pairs with the url at the same index. An index past the end of
		// urlList, or a null urlList, gets an empty url rather than null.
		for (int i = 0; i < stringsToBeMadeClickable.length; i++) {

			final String substringToMakeClickable = stringsToBeMadeClickable[i];
			final String url;

			if (urlList != null && i < urlList.length) {
				url = urlList[i];
			} else {
				url = "";
			}

			ClickableSpan urlSpan;
			// url is null only when urlList holds a null entry at this index.
			if (url != null) {

				// This allows the url to be made clickable.
				final String immutableUrl = url;
				urlSpan = new ClickableSpan() {
					@Override
					public void onClick(View view) {
						// A supplied listener takes over the click completely: no analytics event
						// and no browser launch.
						if (urlClickListener != null) {
							urlClickListener.onTextLinkClicked(substringToMakeClickable, immutableUrl);

						} else {
							// The analytics event carries the url with visitor parameters
							// appended, while the browser opens the unmodified url.
							String appendedURL = Visitor.appendToURL(immutableUrl);
							taltelinContext.getComponent(AnalyticsManager.class).sendScenarioAnalytics(
									new StartNavigateScenario(AnalyticsPageName.FAQs.Coupons.INSTANCE,
											ComponentName.CouponsFAQ.INSTANCE, new UsageContext
											.Custom(substringToMakeClickable),
											new StartNavigateExitApp.IsLeavingApp(appendedURL), null, null));

							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(immutableUrl));
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								// No activity can open this url; the tap does nothing.
							}

						}
					}
				};
			} else {
				// With a null url, a listener still gets the click but receives null as the url.
				if (urlClickListener != null) {
					urlSpan = new ClickableSpan() {
						@Override
						public void onClick(View view) {
							urlClickListener.onTextLinkClicked(substringToMakeClickable, null);

						}
					};
				} else {
					// With neither a url nor a listener, the span is a URLSpan with an empty url.
					urlSpan = new URLSpan("");
				}
			}

			// Only the first occurrence of each string is made clickable. Strings not found in
			// fullText are skipped, even though their span was already created.
			int startIndex = fullText.indexOf(substringToMakeClickable);

			if (startIndex >= 0) {
				int endIndex = startIndex + substringToMakeClickable.length();

				spannable.setSpan(urlSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		if (typefaceNameToValueMap != null) {

			// Loop through text strings to find and assign typeface to styleName's value
			for (String styleName : typefaceNameToValueMap.keySet()) {
				// Typefaces also apply to the first occurrence only, and keys missing from
				// fullText are skipped. Values are Typeface style constants such as BOLD or
				// ITALIC.
				int startIndex = fullText.indexOf(styleName);
				if (startIndex < 0) {
					continue;
				}
				int endIndex = startIndex + styleName.length();

				spannable.setSpan(new StyleSpan(typefaceNameToValueMap.get(styleName)), startIndex, endIndex,
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		textViewToStyle.setText(spannable);
		// The ClickableSpans above receive taps only with this movement method set.
		textViewToStyle.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * A Callback that will be called when the text link is tapped.
	 */
	public interface TextLinkClickListener {

		/**
		 * Called from TextViewHelper when there is a text style tapped
		 * 
		 * @param link
		 *            the text link that was tapped
		 * @param url
		 *            the url to which this text link exists, if applicable,
		 *            otherwise null.
		 */
		void onTextLinkClicked(String link, String url);
	}

	/**
	 * Creates a ClickableSpan for the text view with the passed in text, target string and onClick listener.
	 * In addition to appending the target text, the whole string is clickable, confirming to TalkBack expectations
	 * when in accessibility mode. @see {@link NonUnderlinedClickableSpan} for an explanation as to why
	 * a non-underlined ClickableSpan implementation is used, unlike the default ClickableSpan.
	 *
	 * @param view the text view. The text set in the actual view is completely replaced
	 * @param wholeStringId the whole string to set on the text view
	 * @param clickableStringToAppendId the substring to append
	 * @param onClick the listener to call when the substring or the whole string is clicked
	 */
	public static void createThemedTappableTextView(@NonNull final TextView view,
													@StringRes int wholeStringId,
													@StringRes int clickableStringToAppendId,
													@NonNull final View.OnClickListener onClick) {
		final Resources resources = view.getResources();
		final String wholeString = resources.getString(wholeStringId);
		final String clickableString = resources.getString(clickableStringToAppendId);
		createThemedTappableTextView(view, wholeString, clickableString, onClick);
	}

	/**
	 * Creates a ClickableSpan for the text view with the passed in text, target string and onClick listener.
	 * In addition to appending the target text, the whole string is clickable, confirming to TalkBack expectations
	 * when in accessibility mode. @see {@link NonUnderlinedClickableSpan} for an explanation as to why
	 * a non-underlined ClickableSpan implementation is used, unlike the default ClickableSpan.
	 *
	 * @param view the text view. The text set in the actual view is completely replaced
	 * @param wholeString the whole string to set on the text view
	 * @param clickableString the substring to append
	 * @param onClick the listener to call when the substring or the whole string is clicked
	 */
	public static void createThemedTappableTextView(@NonNull final TextView view, @NonNull final String wholeString,
													@NonNull final String clickableString,
													@NonNull final View.OnClickListener onClick) {

		// Without a context, accessibility is treated as off and the span-based branch runs.
		boolean inAccessibility = false;
		Context context = view.getContext();
		if (context != null) {
			inAccessibility = AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(context);
		}

		// With spoken feedback on, the whole TextView takes the click and the target text is only
		// colored, so a screen reader user can activate it by tapping the view.
		if (inAccessibility) {

			int textStartIndex = wholeString.indexOf(clickableString);
			String clickableStringCopy = clickableString;
			/* if the whole string does not contain the clickable string, just set the entire whole string as the clickable string */
			if (textStartIndex < 0) {
				// For example, "Read terms" with "terms" gives 5..10, while "Read terms" with
				// "rules" gives 0..10.
				textStartIndex = 0;
				clickableStringCopy = wholeString;
			}
			int textEndIndex = textStartIndex + clickableStringCopy.length();


			@ColorInt int colorAction = ColorExtensionsKt.resolveColorAttribute(view.getContext(), R.attr.inkAction);
			// Reassembles prefix, colored target, then tail, so the view shows wholeString
			// unchanged apart from the color.
			SpannableStringBuilder contentTitle = appendAndColorize(clickableStringCopy, colorAction, wholeString.substring(0, textStartIndex), "");
			contentTitle.append(wholeString.substring(textEndIndex));

			view.setText(contentTitle);
			// The listener sits on the view itself, so a tap anywhere in the text triggers it.
			view.setOnClickListener(onClick);
		} else {

			int textStartIndex = wholeString.indexOf(clickableString);
			String clickableStringCopy = clickableString;
			/* if the whole string does not contain the clickable string, just set the entire whole string as the clickable string */
			if (textStartIndex < 0) {
				textStartIndex = 0;
				clickableStringCopy = wholeString;
			}

			int textEndIndex = textStartIndex + clickableStringCopy.length();

			@ColorInt int colorAction = ColorExtensionsKt.resolveColorAttribute(view.getContext(), R.attr.inkAction);
			// Overrides the empty onClick of NonUnderlinedClickableSpan so taps on the target text
			// reach the supplied listener.
			NonUnderlinedClickableSpan nonUnderlinedClickableSpan = new NonUnderlinedClickableSpan(colorAction) {
				@Override
				public void onClick(View v) {
					onClick.onClick(v);
				}
			};

			SpannableString spannable = new SpannableString(wholeString);
			spannable.setSpan(nonUnderlinedClickableSpan, textStartIndex, textEndIndex,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(spannable);
			// Without LinkMovementMethod, the span would never receive taps.
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Method creates and returns a 'bold italic' text with given string in color provided.
	 *
	 * @param textToItalicize the text to be itallicize.
	 * @param color the color for the text.
	 *
	 * @return returns the SpannableStringBuilder for the text.
	 */
	public static SpannableStringBuilder getItalicText(String textToItalicize, @ColorInt int color) {
		SpannableStringBuilder spannableStringBuilder = appendTextWithColorizedText("", textToItalicize, color);
		// The builder holds " " + textToItalicize, so length + 1 covers the leading space and the
		// whole text; "abc" gives 0..4. The style applied is bold italic.
		spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, textToItalicize.length() + 1,
				Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * Method creates and returns a 'bold' text with given string.
	 *
	 * @param textToBold the text to be bold.
	 *
	 * @return returns the SpannableStringBuilder for the text.
	 */
	public static SpannableStringBuilder getBoldText(String textToBold) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textToBold);
		// Bolds the whole string. An empty string yields an empty span.
		spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, textToBold.length(), Spanned
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * a ClickableSpan that removes the underline line of a text link whos onClick supplied.
	 * <p>
	 * This is used for content description of a text link where the content description cannot be set for the text.
	 * <p>
	 * Talkback and other accessibility services can't tell if you have clicked the whole text or only the two words
	 * 'learn more' that are also a link. Setting the content description of a larger text container is necessary
	 * but increases the clickable area to the entire text view which is inconsistent with the intent of the design.
	 * <p>
	 * Without this, or a similar solution, users with reading disabilities are unable to access the link value solely
	 * through interacting with their screen reader.
	 */
	public static class NonUnderlinedClickableSpan extends ClickableSpan {
		/**
		 * Used for the link text in place of the default link color.
		 */
		public final int theColor;

		public NonUnderlinedClickableSpan(int color) {
			theColor = color;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(theColor);
			// Removes the underline that ClickableSpan draws by default.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
		}

	}
}
