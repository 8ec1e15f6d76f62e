package tfs.tfsgames.tdp.r.f;

import java.util.ArrayList;
import java.util.List;

public class Queue {

  /**
   * Both indices start at -1, and nothing in this class moves them.
   */
  int tail = -1;

  public final List items = new ArrayList();

  int head = -1;

}
