/*
 * Holds one untyped target and casts it on each call to whatever type the method needs, so a call
 * on the wrong kind of target fails with ClassCastException. b and l treat target as B_2 and
 * report a menu close or open to its d with feature id 108. Re-entry into b is blocked by the
 * closing flag. The write methods treat target as i_2 and store characters into its c_3 array
 * starting at position b, then move b past the written text. detectDirectionality scans characters
 * and falls back to isClosing() when it finds no decisive code.
 */
package app.menu

import T.i_2
import V.e_2
import V.g_2
import V9.C_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import m.B_2
import q.l_2
import q.x_2

open class JsonWriterCallback(val target: Any?) : x_2 {

  /**
   * Set while b runs; b returns at once while it is true. Constructors, beginClosing,
   * finishClosing and resetClosing also set it, and it is the fallback answer of
   * detectDirectionality.
   */
  var closing = false

  override fun b(menu: l_2?, allMenus: Boolean) {
    // A second call to b made while one is still running returns here without closing anything.
    if (closing) return
    closing = true
    val owner = target as B_2
    val menuView = owner.c.a.a
    if (menuView != null) {
      val presenter = menuView.t
      if (presenter != null) {
        presenter.j()
        val popup = presenter.t
        if (popup != null && popup.b()) {
          popup.i.dismiss()
        }
      }
    }
    owner.d.onPanelClosed(108, menu)
    closing = false
  }

  override fun l(menu: l_2?): Boolean {
    (target as B_2).d.onMenuOpened(108, menu)
    return true
  }

  constructor(target: e_2?, closing: Boolean): this(target) {
    this.closing = closing
  }

  constructor(target: BottomSheetBehavior<*>?, closing: Boolean) : this(target) {
    this.closing = closing
  }

  /**
   * With this constructor closing starts true, so b is ignored until the flag is cleared.
   */
  constructor(target: i_2?) : this(target as Any?) {
    closing = true
  }

  open fun isClosing(): Boolean = closing

  fun onPanelStart() {}

  fun onPanelEnd() {}

  // Looks at the first [count] characters for a strong direction: true for right-to-left,
  // false for left-to-right, isClosing() when none is found.
  fun detectDirectionality(sequence: CharSequence?, count: Int): Boolean {
    // Rejects a null sequence, a negative count, or a count longer than the sequence.
    if (sequence == null || count < 0 || sequence.length - count < 0) throw IllegalArgumentException()
    if ((target as e_2?) == null) return isClosing()
    // State 2 means undecided. The loop stops at the first character that sets state 0 or 1.
    var state = 2
    for (index in 0..count - 1) {
      if (state != 2) break
      val directionality = Character.getDirectionality(sequence[index]).toInt()
      val shared: JsonWriterCallback = g_2.a
      // Codes 1, 2, 16 and 17 set state 0, codes 0, 14 and 15 set state 1, and any other code
      // leaves state 2. For example, codes 3, 3, 1 end with state 0.
      if (directionality != 0) {
        if (directionality == 1 || directionality == 2) {
          state = 0
        } else if (directionality == 14 || directionality == 15) {
          state = 1
        } else if (directionality != 16 && directionality != 17) {
          state = 2
        } else {
          state = 0
        }
      } else {
        state = 1
      }
    }
    // State 0 yields true, state 1 yields false, and a scan that stays at 2 yields isClosing().
    return if (state != 0) {
      if (state != 1) {
        isClosing()
      } else {
        false
      }
    } else {
      true
    }
  }

  fun finishClosing() {
    closing = false
  }

  // Writes the value in double quotes; characters marked in C_2.b are escaped,
  // either by a replacement string from C_2.a or by a backslash sequence.
  fun writeEscapedString(value: String) {
    val writer = target as i_2
    val required = value.length + 2
    // Called with the current position and the count needed for the content plus both quotes
    // before any character is stored.
    writer.b(writer.b, required)
    val array = writer.c_3 as CharArray
    val start = writer.b
    val contentStart = start + 1
    array[start] = '"'
    val length = value.length
    // Copies value unescaped first, then scans the copy for any character marked in C_2.b.
    value.toCharArray(array, contentStart, 0, length)
    val contentEnd = length + contentStart
    var pos = contentStart
    while (pos < contentEnd) {
        val c = array[pos]
        val markers = C_2.b
        // A character is unmarked when its code lies beyond the table or its marker is 0.
        if (c.code >= markers.size || markers[c.code].toInt() == 0) {
            pos++
            continue
        }
        val valueLength = value.length
        // From the first marked character on, the output is rebuilt from value itself. Escapes
        // lengthen the text, so the raw copy after pos is overwritten. Each step first calls
        // writer.b(pos, 2).
        for (index in pos - contentStart until valueLength) {
            writer.b(pos, 2)
            val charAt = value[index]
            val table = C_2.b
            val next: Int
            if (charAt.code < table.size) {
                val marker = table[charAt.code].toInt()
                if (marker != 0) {
                    if (marker == 1) {
                        // Marker 1 requires a non-null replacement in C_2.a for that code, or !!
                        // throws.
                        val escaped = C_2.a[charAt.code]!!
                        writer.b(pos, escaped.length)
                        val buffer = writer.c_3 as CharArray
                        escaped.toCharArray(buffer, pos, 0, escaped.length)
                        pos = escaped.length + pos
                        writer.b = pos
                        continue
                    }
                    // Any other nonzero marker is itself the character written after the
                    // backslash, so a marker equal to the code of 'n' produces a backslash
                    // followed by n.
                    val buffer = writer.c_3 as CharArray
                    buffer[pos] = '\\'
                    buffer[pos + 1] = marker.toChar()
                    pos += 2
                    writer.b = pos
                    continue
                }
                val buffer = writer.c_3 as CharArray
                next = pos + 1
                buffer[pos] = charAt
            } else {
                val buffer = writer.c_3 as CharArray
                next = pos + 1
                buffer[pos] = charAt
            }
            pos = next
        }
        // Closes the escaped text and returns early, which skips the unescaped ending below.
        writer.b(pos, 1)
        (writer.c_3 as CharArray)[pos] = '"'
        writer.b = pos + 1
        return
    }
    // Without escapes, a value "ab" written at b = 10 places quotes at 10 and 13, and b becomes
    // 14.
    array[contentEnd] = '"'
    writer.b = contentEnd + 1
  }

  /**
   * The numeric writers pass their decimal text to f, so a byte -5 becomes "-5".
   */
  fun writeLong(l: Long) {
    (target as i_2).f(l.toString())
  }

  fun writeByte(b: Byte) {
    (target as i_2).f(b.toLong().toString())
  }

  fun writeShort(sh: Short) {
    (target as i_2).f(sh.toLong().toString())
  }

  fun writeChar(c: Char) {
    val writer = target as i_2
    // Reserves one slot at b, stores c there, and then post-increments b.
    writer.b(writer.b, 1)
    (writer.c_3 as CharArray)[writer.b++] = c
  }

  fun writeString(v: String) {
    (target as i_2).f(v)
  }

  fun writeInt(i: Int) {
    (target as i_2).f(i.toLong().toString())
  }

  fun beginClosing() {
    closing = true
  }

  fun resetClosing() {
    closing = false
  }
}
