/*
 * Declares an OnItemClickListener with no members of its own.
 */
package adapter.helper;

import l1.OnItemClickListener;

public class EmptyItemClickListener implements OnItemClickListener {
}
