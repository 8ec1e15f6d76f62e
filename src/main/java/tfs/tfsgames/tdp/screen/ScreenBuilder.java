/*
 * Builds the HUD node trees. Each build method asks the shared static Viewport for a base
 * rectangle and wraps it in a base node. It then configures a local Viewport as a column and row
 * grid anchored at that node's position and attaches labels placed by grid cell. Labels are handed
 * the StringBuilders owned by MessageQueue, UnitInfo, SummaryPanel or CellGrid rather than fixed
 * text. Buttons get integer action codes aimed at a TransformList, or a MenuButton in the list
 * screen. setOffset reconfigures the shared Viewport behind every base rectangle.
 */
package tfs.tfsgames.tdp.screen;

import tfs.tfsgames.tdp.assets.FontCache;
import tfs.tfsgames.tdp.assets.TextureIds;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Viewport;
import tfs.tfsgames.tdp.hud.CellGrid;
import tfs.tfsgames.tdp.hud.Message;
import tfs.tfsgames.tdp.hud.MessageQueue;
import tfs.tfsgames.tdp.hud.SummaryPanel;
import tfs.tfsgames.tdp.hud.UnitCell;
import tfs.tfsgames.tdp.hud.UnitInfo;
import tfs.tfsgames.tdp.hud.WaveCell;
import tfs.tfsgames.tdp.mesh.BitmapFont;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.mesh.NodeFactory;

public class ScreenBuilder
{
	/**
	 * Only setOffset configures this instance; every base rectangle in the build methods comes
	 * from it.
	 */
	private static Viewport builder = new Viewport();

	public static Node buildMessageScreen(MessageQueue queue)
	{
		// Reads slots 0 to 4 by index, so the queue needs the five slots its constructor creates.
		BitmapFont font = FontCache.getInstance().font6;
		int colorTexId = TextureIds.getInstance().basicTransparent;
		int fillTexId = TextureIds.getInstance().basicTransparent;
		int edgeTexId = TextureIds.getInstance().basicTransparent;

		Node base = NodeFactory.newNodeFromSegment(colorTexId, builder.createRect(30, 20, 70, 30));

		Viewport local = new Viewport();
		// One column and five rows; slot 0 takes row 5 and slot 4 row 1, matching the top-down row
		// order of the unit info screen.
		local.configure(base.getPosition().x, base.getPosition().y, 1, 5, 0.1f);

		Message label0 = (Message) queue.slots.get(0);
		Node slot0 = local.buildLabel(1, 5, 1, 5, label0.text, font, fillTexId, edgeTexId)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(slot0);
		
		Message label1 = (Message) queue.slots.get(1);
		Node slot1 = local.buildLabel(1, 4, 1, 4, label1.text, font, fillTexId, edgeTexId)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(slot1);
		
		Message label2 = (Message) queue.slots.get(2);
		Node slot2 = local.buildLabel(1, 3, 1, 3, label2.text, font, fillTexId, edgeTexId)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(slot2);

		Message label3 = (Message) queue.slots.get(3);
		Node slot3 = local.buildLabel(1, 2, 1, 2, label3.text, font, fillTexId, edgeTexId)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(slot3);

		Message label4 = (Message) queue.slots.get(4);
		Node slot4 = local.buildLabel(1, 1, 1, 1, label4.text, font, fillTexId, edgeTexId)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(slot4);

		return base;
	}

	public static Node buildUnitInfoScreen(UnitInfo info, float x, float y, float width, float height)
	{
		BitmapFont font = FontCache.getInstance().font1;
		int colorTexId = TextureIds.getInstance().bbg50;
		int fillTexId = TextureIds.getInstance().bbg50Blue;
		int edgeTexId = TextureIds.getInstance().filterButton2;

		// One grid row per cell, six for a UnitInfo built by its constructor; row count - i gives
		// rows 6 down to 1.
		int count = info.cells.size();
		
		// Bounds are cast to int, truncating fractions, so an x of 12.7 becomes 12.
		Node base = NodeFactory.newNodeFromSegment(colorTexId, builder.createRect((int)x, (int)y, (int)width, (int)height));

		Viewport local = new Viewport();
		local.configure(base.getPosition().x, base.getPosition().y, 2, count, 0.1f);

		// Rows are laid out top-down; the first row spans both columns
		for (int i = 0; i < count; i++)
		{
			if (i == 0)
			{
				// Name row: only the value builder is shown, stretched over both columns, so the
				// title of cell 0 is not shown here.
				Node item = local.buildLabel(1, count - i, 2, count - i, ((UnitCell)info.cells.get(i)).value, font, fillTexId, edgeTexId)
					.setColor(0.5f, 0.1f, 0.2f, 0.5f);
				base.attach(item);
			}
			else
			{
				// Other rows pair the title in column 1 with the value in column 2.
				Node item1 = local.buildLabel(1, count - i, 1, count - i, ((UnitCell)info.cells.get(i)).title, font, fillTexId, edgeTexId)
					.setColor(0.5f, 0.1f, 0.2f, 0.5f);
				base.attach(item1);
				Node item2 = local.buildLabel(2, count - i, 2, count - i, ((UnitCell)info.cells.get(i)).value, font, fillTexId, edgeTexId)
					.setColor(0.5f, 0.1f, 0.2f, 0.5f);
				base.attach(item2);
			}
		}

		return base;
	}

	public static Node buildMenu(TransformList menu)
	{
		BitmapFont font = FontCache.getInstance().font1;
		int colorTexId = TextureIds.getInstance().bbg50Blue;
		int fillTexId = TextureIds.getInstance().bbg50Blue;
		int edgeTexId = TextureIds.getInstance().filterButton2;

		Node base = NodeFactory.newNodeFromSegment(colorTexId, builder.createRect(60, 1, 80, 25));
		Viewport local = new Viewport();
		// Three by three grid holding eight buttons, with cell (3,1) left empty; each button's
		// setAction links it to the menu list with its code.
		local.configure(base.getPosition().x, base.getPosition().y, 3, 3, 0.1f);

		Node node1 = local.buildLabel(1.0f, 1, 2, 1, 2, "tl", font, fillTexId, edgeTexId)
			.setAction(menu, 22)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node1);

		Node node2 = local.buildLabel(1.0f, 3, 2, 3, 2, "tr", font, fillTexId, edgeTexId)
			.setAction(menu, 23)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node2);

		Node node3 = local.buildLabel(1.0f, 2, 3, 2, 3, "cs", font, fillTexId, edgeTexId)
			.setAction(menu, 21)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node3);

		Node node4 = local.buildLabel(1.0f, 2, 1, 2, 1, "down", font, fillTexId, edgeTexId)
			.setAction(menu, 13)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node4);
		
		Node node5 = local.buildLabel(1.0f, 3, 3, 3, 3, "fire", font, fillTexId, edgeTexId)
			.setAction(menu, 17)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node5);
		
		Node node6 = local.buildLabel(1.0f, 2, 2, 2, 2, "stop", font, fillTexId, edgeTexId)
			.setAction(menu, 24)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node6);
		
		Node node7 = local.buildLabel(1.0f, 1, 3, 1, 3, "jump", font, fillTexId, edgeTexId)
			.setAction(menu, 18)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node7);

		Node node8 = local.buildLabel(1.0f, 1, 1, 1, 1, "armor", font, fillTexId, edgeTexId)
			.setAction(menu, 19)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(node8);
		
		return base;
	}
	
	public static Node buildResultScreen(TransformList menu, SummaryPanel panel)
	{
		BitmapFont font = FontCache.getInstance().font1;
		int colorTexId = TextureIds.getInstance().bbg50;
		int fillTexId = TextureIds.getInstance().bbg50Blue;
		int edgeTexId = TextureIds.getInstance().filterButton2;
		
		Node base = NodeFactory.newNodeFromSegment(colorTexId, builder.centeredRect(30, 25));
		Viewport local = new Viewport();
		// Fifty columns by seven rows: the log fills row 7, summary cells start at row 5, Replay
		// covers rows 2 and 3, and Exit takes row 1.
		local.configure(base.getPosition().x, base.getPosition().y, 50, 7, 0.1f);

		Node logLabel = local.buildLabel(1.0f, 1, 7, 50, 7, panel.log, font, fillTexId, edgeTexId)
			.setColor(0.5f, 0.1f, 0.2f, 0.5f);
		base.attach(logLabel);
		
		// Hides the base node; the labels attached below go onto the same hidden base.
		base.visible = false;

		int count = panel.cells.size();
		Node labelRetry = local.buildLabel(1.0f, 1, 2, 50, 3, "Replay", font, fillTexId, edgeTexId)
				.setAction(menu, 37)
				.setColor(0.5f, 0.1f, 0.2f, 0.5f);
			base.attach(labelRetry);
		Node labelExit = local.buildLabel(1.0f, 1, 1, 50, 1, "Exit", font, fillTexId, edgeTexId)
				.setAction(menu, 12)
				.setColor(0.5f, 0.1f, 0.2f, 0.5f);
			base.attach(labelExit);
		// Summary rows go downwards from row 5
		int position = 6;
		for (int i = 0; i < count; i++)
		{
			// Decrementing first gives row 5 to cell 0, then 4, 3 and so on; only two cells fit
			// before reaching Replay's rows.
			position--;
			// Title spans columns 1 to 15, value columns 16 to 50.
			Node titleNode = local.buildLabel(1.0f, 1, position, 15, position, ((WaveCell)panel.cells.get(i)).title, font, fillTexId, edgeTexId)
				.setColor(0.5f, 0.1f, 0.2f, 0.5f);
			base.attach(titleNode);
			Node valueNode = local.buildLabel(1.0f, 16, position, 50, position, ((WaveCell)panel.cells.get(i)).value, font, fillTexId, edgeTexId)
				.setColor(0.5f, 0.1f, 0.2f, 0.5f);
			base.attach(valueNode);
		}
		return base;
	}

	public static Node buildListScreen(TransformList menu, CellGrid grid, int count, float x, float y, float width, float height)
	{
		BitmapFont font = FontCache.getInstance().font1;
		int colorTexId = TextureIds.getInstance().bbg50Blue;
		int fillTexId = TextureIds.getInstance().bbg50Blue;
		int edgeTexId = TextureIds.getInstance().bbg50Blue;
		
		Node base = NodeFactory.newNodeFromSegment(colorTexId, builder.createRect((int)x, (int)y, (int)width, (int)height));

		Viewport local = new Viewport();
		// One column, count rows; count must not exceed the grid's cell list, since textAt and
		// cellAt index it directly. Row i + 1 puts cell 0 in row 1, the reverse of the unit info
		// order.
		local.configure(base.getPosition().x, base.getPosition().y, 1, count, 0.1f);

		for (int i = 0; i < count; i++)
		{
			Node item = local.buildLabel(1.0f, 1, i + 1, 1, i + 1, grid.textAt(i), font, edgeTexId, edgeTexId)
					.setColor(0.5f, 0.1f, 0.2f, 0.5f);
			// Links the node to the grid's Label so its MenuButton reads that cell's state and
			// matrix, set by CellGrid.fillFrom, on each update.
			item.label = grid.cellAt(i);
			// Each row gets its own MenuButton bound to this node.
			item.setAction(new MenuButton(menu, item));
			base.attach(item);
		}
		return base;
	}

	public static void setOffset(float x, float y, float offsetX, float offsetY)
	{
		builder.configure(x, y, 100, 50, 0.1f);
		// Sets the origin after configure, so whatever configure does to it, the offset ends up
		// stored.
		builder.origin.x = offsetX;
		builder.origin.y = offsetY;
	}
}
