/*
 * Mutable label/text holder; both fields start as empty strings, so the getters return non-null
 * until a setter stores null.
 */
package com.fenvibex.evidence.verify;

public final class TextPair
{
	private String label,
				text;

	public TextPair()
	{
		label = new String();
		text = new String();
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
