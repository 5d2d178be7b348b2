package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.FileInfo;

final class PairCombiner implements io.reactivex.functions.BiFunction {
  private static final PairCombiner INSTANCE = new PairCombiner();
  private PairCombiner() {}
  public static io.reactivex.functions.BiFunction instance() {
    return INSTANCE;
  }
  @Override
  public Object apply(Object arg1, Object arg2) {
    return FileSender.pairFileWithChannel((FileInfo)arg1, (app.datachannel.Connection)arg2);
  }

}
