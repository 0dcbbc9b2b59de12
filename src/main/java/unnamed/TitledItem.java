/*
 * Contract for list items that supply a layout id and a title.
 */
package unnamed;

public interface TitledItem {

  int getLayoutId();

  TitleText getTitle();
}
