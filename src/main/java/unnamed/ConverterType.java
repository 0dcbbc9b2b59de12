/*
 * Integer-tagged type constants. A CONVERTER_n constant exists for each TYPE_n except TYPE_4, and
 * each one converts SourceType into a specific item data class. All constants are built once when
 * the class loads.
 */
package unnamed;

public final class ConverterType {
   public static final ConverterType TYPE_0 = new ConverterType(0);
   public static final TypeConverter CONVERTER_0 = new TypeConverter(SourceType.class, ItemData.class, new ItemConverterA(4));
   public static final ConverterType TYPE_1 = new ConverterType(1);
   public static final TypeConverter CONVERTER_1 = new TypeConverter(SourceType.class, ListItemData.class, new MultiTypeKeyManager(2));
   public static final ConverterType TYPE_2 = new ConverterType(2);
   public static final TypeConverter CONVERTER_2 = new TypeConverter(SourceType.class, DetailItemData.class, new ItemConverterB(7));
   public static final ConverterType TYPE_3 = new ConverterType(3);
   public static final TypeConverter CONVERTER_3 = new TypeConverter(SourceType.class, PanelItemData.class, new ItemConverterC(8));
   public static final ConverterType TYPE_4 = new ConverterType(4);
   public static final ConverterType TYPE_5 = new ConverterType(5);
   public static final TypeConverter CONVERTER_5 = new TypeConverter(SourceType.class, RowItemData.class, new ItemConverterB(13));
   /**
    * Tag that tells instances apart. Because equals is not overridden, two instances with the same
    * ordinal are still different objects.
    */
   public final int ordinal;

   public ConverterType(int ordinal) {
      this.ordinal = ordinal;
   }
}
