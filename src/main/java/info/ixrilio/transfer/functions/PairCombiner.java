package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.FileInfo;

final class PairCombiner implements b.b.d.b_2 {
  private static final PairCombiner INSTANCE = new PairCombiner();
  private PairCombiner() {}
  public static b.b.d.b_2 instance() {
    return INSTANCE;
  }
  @Override
  public Object a(Object arg1, Object arg2) {
    return FileSender.combine((FileInfo)arg1, (b.c.a.d_2)arg2);
  }

}
