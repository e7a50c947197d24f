package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.ICompareHelper;
import de.zenlatro.core.helper.SearchHelper;
import de.zenlatro.core.helper.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AutocompleteTextField {
	/**
	 * The list always starts with an empty string and is re-sorted by IgnoreCaseComparator on
	 * every setDataList and setCaseSensitive.
	 */
	private final ArrayList<String> m_dataList = new ArrayList<String>();
	/**
	 * When true and matching ignores case, the completion keeps the case of the first letter the
	 * user typed.
	 */
	private boolean m_ignore_first_case = true;

	private boolean m_is_caseSensitive;
	private boolean m_is_strict;

	protected JTextField m_textfield = null;

	/**
	 * Klasse für das Model der Textkomponente. Über diese Klasse, die von
	 * PlainDocument ableitet, lässt sich Einfluss auf den Text nehmen, welcher
	 * innerhalb einer Textkomponente gehalten wird. In diesem Fall wird das
	 * <b>insertString()</b> zur automatischen Vervollständigung gewählt bzw.
	 * überschrieben.
	 */
	class AutoDocument extends PlainDocument {
		private static final long serialVersionUID = 6876136948661724800L;

		/**
		 * Replace goes through remove and insertString so that replaced text is completed as well.
		 */
		@Override
		public void replace(final int offset, final int length, final String text, final AttributeSet attributes)
				throws BadLocationException {
			remove(offset, length);
			insertString(offset, text, attributes);
		}

		/**
		 * füllt die übergebene Zeichenfolge auf, so das diese mit einem der in
		 * der Liste gepufferten Zeichenfolgen übereinstimmt. Die aufgefüllte
		 * Zeichenfolge ist das Ergebnis von
		 * <i>getMatch(bereits_getippte_Zeichenfolge + gerade_getippte_Zeichenfolge)</i>.
		 * 
		 * @param offset
		 * @param gerade_getippte_Zeichenfolge
		 *            vom Benutzer eingegebene Zeichenfolge
		 * @param the_AttributeSet
		 * @throws BadLocationException
		 */
		@Override
		public void insertString(final int offset, final String gerade_getippte_Zeichenfolge,
				final AttributeSet the_AttributeSet) throws BadLocationException {

			// leere Eingaben werden ignoriert
			if (gerade_getippte_Zeichenfolge == null || "".equals(gerade_getippte_Zeichenfolge)) {
				return;
			}

			final String bereits_getippte_Zeichenfolge = getText(0, offset);

			String aufgefuellte_Zeichenfolge = getMatch(bereits_getippte_Zeichenfolge + gerade_getippte_Zeichenfolge);

			// Index of the last typed character. Example: offset 2 and "x" typed gives 2, so the
			// selection starts at 3.
			int bloecke_neu = offset + gerade_getippte_Zeichenfolge.length() - 1;

			if (m_is_strict && aufgefuellte_Zeichenfolge == null) {

				// An dieser Stelle wurde kein getipptes Zeichen angehängt
				// aber es Bedarf der Ergänzung einer
				// dem Muster entsprechenden Zeichenfolge und Verschiebung
				// der Schreibmarke
				aufgefuellte_Zeichenfolge = getMatch(bereits_getippte_Zeichenfolge);
				bloecke_neu--;

			} else if (!m_is_strict && aufgefuellte_Zeichenfolge == null) {
				// wurde kein getipptes Zeichen angehängt und erfolgt keine
				// automatische Auswahl eines Musters, so wird
				// das nicht verarbeitete Zeichen der Originalfunktion
				// übergeben und die Bearbeitung beendet
				super.insertString(offset, gerade_getippte_Zeichenfolge, the_AttributeSet);
				return;
			}

			// A case-insensitive match can differ in the first letter's case. Example: typing "m"
			// that matches "Meier" gives "meier".
			if (!m_is_caseSensitive && m_ignore_first_case) {
				if (offset == 0) {
					aufgefuellte_Zeichenfolge = ChangeFirstLetterCase(aufgefuellte_Zeichenfolge,
							gerade_getippte_Zeichenfolge);
				} else {
					// This must be read before super.remove below clears the document. It is the
					// first letter the user typed earlier.
					final String first_code = super.getText(0, 1);
					aufgefuellte_Zeichenfolge = ChangeFirstLetterCase(aufgefuellte_Zeichenfolge, first_code);
				}

			}

			// löscht den kompletten Text
			super.remove(0, getLength());

			// fügt den zusammengestellten Text ein
			super.insertString(0, aufgefuellte_Zeichenfolge, the_AttributeSet);

			// setzt die Schreibmarke an das Ende des Textes
			m_textfield.setCaretPosition(getLength());

			// markiert den durch die Autovervollständigung ergänzten Teil
			m_textfield.moveCaretPosition(bloecke_neu + 1);
		}

		private String ChangeFirstLetterCase(String aufgefuellte_Zeichenfolge,
				final String gerade_getippte_Zeichenfolge) {
			// The text is unchanged if either string is empty, if the input is a lone newline, or
			// if the first letters already match exactly.
			if (aufgefuellte_Zeichenfolge.length() > 0 && gerade_getippte_Zeichenfolge.length() > 0
					&& !gerade_getippte_Zeichenfolge.equals("\n")   // manueller Return
					&& !aufgefuellte_Zeichenfolge.substring(0, 1).equals(gerade_getippte_Zeichenfolge.substring(0, 1))) {
				final String text = gerade_getippte_Zeichenfolge.substring(0, 1)
						+ StringHelper.SubString(aufgefuellte_Zeichenfolge, 1);
				aufgefuellte_Zeichenfolge = text;
			}
			return aufgefuellte_Zeichenfolge;
		}

		@Override
		public void remove(final int offset, final int length) throws BadLocationException {
			super.remove(offset, length);
		}

	}

	/**
	 * This constructor leaves m_textfield null, so a subclass must set it before any text is
	 * inserted.
	 */
	protected AutocompleteTextField() {
	}

	/**
	 * Constructor
	 * 
	 * @param textfield
	 * @param values
	 */
	public AutocompleteTextField(final JTextField textfield, final List<String> values) {
		m_textfield = textfield;
		m_is_caseSensitive = false;
		m_is_strict = true;
		if (values == null) {
			throw new IllegalArgumentException("values can not be null");
		}

		setDataList(values);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param textarea
	 * @param values
	 * @param isCaseSensitive
	 *            Die Groß- und Kleinschreibung wird berücksichtigt bzw.
	 *            ignoriert
	 * @param isStrict
	 *            wenn die Eingabe innerhalb des JTextField mit keiner Zeichenfolge
	 *            übereinstimmt wird die Eingabe auf die letzte mit der Eingabe
	 *            verglichene Zeichenfolge gesetzt. Bei false übernimmt das
	 *            JTextField die Eingabe unverändert.
	 */
	public AutocompleteTextField(final JTextField textarea, final List<String> values,
			final boolean isCaseSensitive, final boolean isStrict) {
		this(textarea, values);

		setCaseSensitive(isCaseSensitive);
		// setCaseSensitive re-sorts the list, because the comparator reads the flag.
		setStrict(isStrict);
	}

	/**
	 * Constructor, der das Dokument des Textfeldes nicht ersetzt.
	 * 
	 * @param textarea
	 * @param values
	 * @param acboxRef
	 */
	AutocompleteTextField(final JTextField textarea, final List<String> values,
			final AutocompleteComboBox acboxRef) {
		// This constructor does not call init(), so the field keeps its document, and values may
		// be null.
		m_textfield = textarea;
		m_is_caseSensitive = false;
		m_is_strict = true;

		setDataList(values);
	}

	/**
	 * Methode zur Initialisierung des AutoTextField
	 */
	private void init() {
		m_textfield.setDocument(new AutoDocument());

		if (m_is_strict && m_dataList.size() > 0) {
			m_textfield.setText(m_dataList.get(0));
		}
	}

	/**
	 * Ersetzt den Text durch den passenden Eintrag und markiert den ergänzten
	 * Teil.
	 */
	public void MarkMatch() {
		// The caret position is taken before setText, so the caret lands at the end of the old
		// text. Example: "Mei" completed to "Meier" selects positions 3 to 5.
		final int last_pos = m_textfield.getDocument().getLength();
		final String text = m_textfield.getText();
		final String match = getMatch(text);
		if (match != null) {
			m_textfield.setText(match);
			m_textfield.setCaretPosition(last_pos);
			final int len = m_textfield.getDocument().getLength();
			m_textfield.moveCaretPosition(len);
		}
	}

	/**
	 * Diese Methode sucht ein übereinstimmendes Wort innerhalb der Liste, sodass
	 * das Wort aufgefüllt ist.
	 * 
	 * @param gerade_getippte_Zeichenfolge
	 *            vom Benutzer eingegebene Zeichenfolge
	 * @return der mit dem Wortanfang übereinstimmende Eintrag
	 */
	public String getMatch(final String gerade_getippte_Zeichenfolge) {

		if (m_is_caseSensitive) {
			return SearchHelper.GetCaseSensitiveMatch(m_dataList, gerade_getippte_Zeichenfolge);
		} else {
			return SearchHelper.GetAnyMatch(m_dataList, gerade_getippte_Zeichenfolge);
		}
	}

	// Accessor-Methoden
	public boolean isCaseSensitive() {
		return m_is_caseSensitive;
	}

	public void setCaseSensitive(final boolean isCaseSensitive) {
		this.m_is_caseSensitive = isCaseSensitive;
		// The sort order depends on the flag, so changing the flag re-sorts.
		SortDataList();
	}

	public boolean isStrict() {
		return m_is_strict;
	}

	public void setStrict(final boolean isStrict) {
		this.m_is_strict = isStrict;
	}

	public List<?> getDataList() {
		return m_dataList;
	}

	public class IgnoreCaseComparator implements Comparator<String>, ICompareHelper {

		@Override
		public int compare(final String first, final String second) {
			if (isNull(first, second)) {
				return compareNull(first, second);
			}

			// The outer flag is read at compare time, so the order matches the flag that was set
			// when the list was sorted.
			if (m_is_caseSensitive) {
				return first.compareTo(second);
			} else {
				return first.compareToIgnoreCase(second);
			}
		}
	}

	public void setDataList(final Collection<String> values) {
		m_dataList.clear();
		m_dataList.add("");
		if (values != null) {
			m_dataList.addAll(values);
		}

		SortDataList();
	}

	private void SortDataList() {
		Collections.sort(m_dataList, new IgnoreCaseComparator());
	}

	/**
	 * Returns this for chaining. The setting only affects later insertions.
	 */
	public AutocompleteTextField setIgnoreFirstCase(final boolean ignore) {
		m_ignore_first_case = ignore;
		return this;
	}
}
