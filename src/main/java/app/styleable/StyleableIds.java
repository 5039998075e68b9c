/*
 * Holds five constant arrays of integer ids for other code to read. The class is abstract and has
 * only static fields, so it is used without creating an instance.
 */
package app.styleable;

public abstract class StyleableIds {
	public static final int[] attrIdsFifth = new int[]{16842753, 16842960, 2130969587};
	public static final int[] attrIdsFirst = new int[]{16842960, 2130968983, 2130969047, 2130969060, 2130969248, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969581};
	public static final int[] attrIdsFourth = new int[]{2130969664};
	public static final int[] attrIdsSecond = new int[]{16842755, 16843245, 2130968641, 2130969485};
	public static final int[] attrIdsThird = new int[]{16844014, 2130968578, 2130969414, 2130969889};
}
