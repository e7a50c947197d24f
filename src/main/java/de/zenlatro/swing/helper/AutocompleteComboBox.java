package de.zenlatro.swing.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Diese Klasse dient der automatischen Vervollständigung einer eingetragenen
 * Zeichenfolge im Editor einer JComboBox.
 */
public class AutocompleteComboBox {
	/**
	 * Index 0 always holds an empty string, which setDataList inserts before the given values, so
	 * the list is never empty after construction.
	 */
	private final ArrayList<String> m_dataList = new ArrayList<String>();

	private boolean m_is_caseSensitive;
	private boolean m_is_strict;

	protected JComboBox m_combobox = null;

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
		 * Routing replace through remove and insertString sends typed and pasted text through the
		 * completion logic instead of the default replace path.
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
		 * @param attribute
		 * @throws BadLocationException
		 */
		@Override
		public void insertString(final int offset, final String gerade_getippte_Zeichenfolge,
				final AttributeSet attribute) throws BadLocationException {

			// leere Eingaben werden ignoriert
			if (gerade_getippte_Zeichenfolge == null || "".equals(gerade_getippte_Zeichenfolge)) {
				return;
			}

			// Only text before the insertion point is kept, because the whole document is
			// rewritten below and anything after offset is dropped.
			final String bereits_getippte_Zeichenfolge = getText(0, offset);

			String aufgefuellte_Zeichenfolge = getMatch(bereits_getippte_Zeichenfolge + gerade_getippte_Zeichenfolge);

			// Index of the last typed character. Example: offset 2 and "x" typed gives 2, so the
			// selection starts at 3 and covers only the completed rest.
			int bloecke_neu = offset + gerade_getippte_Zeichenfolge.length() - 1;

			if (m_is_strict && aufgefuellte_Zeichenfolge == null) {

				// An dieser Stelle wurde kein getipptes Zeichen angehängt
				// aber es Bedarf der Ergänzung einer
				// dem Muster entsprechenden Zeichenfolge und Verschiebung
				// der Schreibmarke
				aufgefuellte_Zeichenfolge = getMatch(bereits_getippte_Zeichenfolge);
				// Strict mode discards the typed character, so the selection start moves back one.
				// Example: offset 2 gives 1, and the selection then starts at 2.
				bloecke_neu--;

			} else if (!m_is_strict && aufgefuellte_Zeichenfolge == null) {
				// wurde kein getipptes Zeichen angehängt und erfolgt keine
				// automatische Auswahl eines Musters, so wird
				// das nicht verarbeitete Zeichen der Originalfunktion
				// übergeben und die Bearbeitung beendet
				super.insertString(offset, gerade_getippte_Zeichenfolge, attribute);
				return;
			}

			// löscht den kompletten Text
			super.remove(0, getLength());

			// fügt den zusammengestellten Text ein
			super.insertString(0, aufgefuellte_Zeichenfolge, attribute);

			// setzt die Schreibmarke an das Ende des Textes
			GetEditor().setCaretPosition(getLength());

			// markiert den durch die Autovervollständigung ergänzten Teil
			GetEditor().moveCaretPosition(bloecke_neu + 1);
		}

		@Override
		public void remove(final int offset, final int length) throws BadLocationException {
			super.remove(offset, length);
		}

	}

	/**
	 * Constructor
	 * 
	 * @param textfield
	 * @param values
	 */
	public AutocompleteComboBox(final JComboBox textfield, final List<String> values) {
		m_combobox = textfield;
		m_is_caseSensitive = false;
		m_is_strict = true;
		// A null list throws before the editor document is replaced.
		if (values == null) {
			throw new IllegalArgumentException("values can not be null");
		}

		setDataList(values);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param textfield
	 * @param values
	 * @param isCaseSensitive
	 *            Die Groß- und Kleinschreibung wird berücksichtigt bzw.
	 *            ignoriert
	 * @param isStrict
	 *            wenn die Eingabe innerhalb der JComboBox mit keiner Zeichenfolge
	 *            übereinstimmt wird die Eingabe auf die letzte mit der Eingabe
	 *            verglichene Zeichenfolge gesetzt. Bei false übernimmt die
	 *            JComboBox die Eingabe unverändert.
	 */
	public AutocompleteComboBox(final JComboBox textfield, final List<String> values,
			final boolean isCaseSensitive, final boolean isStrict) {
		// The delegated constructor has already run init() with strict set to true, so isStrict
		// only affects later input and not the initial text.
		this(textfield, values);

		setCaseSensitive(isCaseSensitive);
		setStrict(isStrict);
	}

	/**
	 * Constructor, der das Dokument des Editors nicht ersetzt.
	 * 
	 * @param textfield
	 * @param values
	 * @param acboxRef
	 */
	public AutocompleteComboBox(final JComboBox textfield, final List<String> values,
			final AutocompleteComboBox acboxRef) {
		// This constructor does not call init(), so the editor keeps its document, and values may
		// be null here, leaving only the empty entry.
		m_combobox = textfield;
		m_is_caseSensitive = false;
		m_is_strict = true;

		setDataList(values);
	}

	/**
	 * Methode zur Initialisierung des AutoComboBox
	 */
	private void init() {
		// The editor component must be a JTextField, otherwise the cast in GetEditor fails.
		GetEditor().setDocument(new AutoDocument());
		if (m_is_strict && m_dataList.size() > 0) {
			// Index 0 is the empty entry, and inserting "" is ignored by AutoDocument, so the
			// editor ends up with empty text.
			GetEditor().setText(m_dataList.get(0));
		}
	}

	private JTextField GetEditor() {
		return (JTextField) m_combobox.getEditor().getEditorComponent();
	}

	/**
	 * Diese Methode sucht ein übereinstimmendes Wort innerhalb der Liste, sodass
	 * das Wort aufgefüllt ist.
	 * 
	 * @param gerade_getippte_Zeichenfolge
	 *            vom Benutzer eingegebene Zeichenfolge
	 * @return der mit dem Wortanfang übereinstimmende Eintrag
	 */
	private String getMatch(String gerade_getippte_Zeichenfolge) {

		// Null or empty input has no match, so in strict mode a non-matching first character
		// leaves getMatch("") returning null.
		if (gerade_getippte_Zeichenfolge == null || gerade_getippte_Zeichenfolge.isEmpty()) {
			return null;
		}

		// An exact hit is returned as typed, including its case.
		if (m_dataList.contains(gerade_getippte_Zeichenfolge)) {
			return gerade_getippte_Zeichenfolge;
		}

		// Binäre Suche
		int UNTEN = 0;
		// Halving by compareToIgnoreCase finds entries only when the list is in that order. With a
		// single entry the loop does not run and the result is null.
		int OBEN = m_dataList.size() - 1;
		int MITTE;
		boolean wert_gefunden = false;

		while (!wert_gefunden && UNTEN < OBEN) {

			MITTE = (UNTEN + OBEN) / 2;

			// This prefix test is case-sensitive, and the first probed hit wins, not necessarily
			// the alphabetically first one.
			if (m_dataList.get(MITTE).startsWith(gerade_getippte_Zeichenfolge)) {
				return m_dataList.get(MITTE);
			} else {

				// nur noch zwei Kandidaten: Vergleich ohne Groß- und
				// Kleinschreibung
				if (UNTEN + 1 == OBEN) {

					// den Vergleichsstring runterformatiert
					gerade_getippte_Zeichenfolge = gerade_getippte_Zeichenfolge.toLowerCase();

					if (m_dataList.get(OBEN).toLowerCase().startsWith(gerade_getippte_Zeichenfolge)) {
						return m_dataList.get(OBEN);
					}

					else if (m_dataList.get(OBEN).toLowerCase().startsWith(gerade_getippte_Zeichenfolge)) {
						return m_dataList.get(OBEN);
					}
					return null;
				}

				// The bounds move to MITTE, not MITTE plus or minus one. The loop ends through the
				// two-candidate branch. Example: 0..3 gives MITTE 1, so the range becomes 1..3 or
				// 0..1.
				if (m_dataList.get(MITTE).compareToIgnoreCase(gerade_getippte_Zeichenfolge) < 0) {
					// wert in der oberen haelfte
					UNTEN = MITTE;
				} else {
					// wert in der unteren haelfte
					OBEN = MITTE;
				}

			} // ende else
		} // ende schleife

		return null;
	}

	// Accessor-Methoden
	public boolean isCaseSensitive() {
		return m_is_caseSensitive;
	}

	public void setCaseSensitive(final boolean isCaseSensitive) {
		this.m_is_caseSensitive = isCaseSensitive;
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

	public void setDataList(final List<String> values) {
		m_dataList.clear();
		m_dataList.add("");
		if (values != null) {
			m_dataList.addAll(values);
			Collections.sort(m_dataList, String.CASE_INSENSITIVE_ORDER);
		}
	}
}
