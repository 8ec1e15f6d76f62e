/*
 * Plain holder of a list, a tail index, an id and a count.
 */
package tfs.tfsgames.tdp.r.f;

import java.util.ArrayList;
import java.util.List;

public class Queue {

  int tail = -1;

  public final List items = new ArrayList();

  public int id = -1;

  public int count = 0;

}
