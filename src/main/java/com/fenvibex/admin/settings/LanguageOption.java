/*
 * Pairs a locale code with its display label; toString yields the label, so UI lists show the
 * label while getLocale gives the code.
 */
package com.fenvibex.admin.settings;

public class LanguageOption
{
	private String locale = null;
	private String label = null;
	
	public LanguageOption(String locale, String label)
	{
		setLocale(locale);
		setLabel(label);
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLocale() {
		return locale;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
