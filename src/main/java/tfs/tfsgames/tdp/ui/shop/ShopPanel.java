/*
 * Base of the shop panels. Subclasses fill up to six item slots and then call init. init adds a
 * SellButton for each non-null slot in slot order, then an ExitButton, and gives each a fresh
 * Transform id as its frame. tick advances every entity whose frame equals the id of a transform
 * in model.queue.
 */
package tfs.tfsgames.tdp.ui.shop;

import java.util.List;

import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.entity.SceneContainer;
import tfs.tfsgames.tdp.render.api.Frame;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class ShopPanel extends SceneContainer {
	protected ItemEntry slotOne;
	protected ItemEntry slotTwo;
	protected ItemEntry slotThree;
	protected ItemEntry slotFour;
	protected ItemEntry slotFive;
	protected ItemEntry slotSix;

	/**
	 * init is not called here, so a subclass must call it after filling its slots or no buttons
	 * are added.
	 */
	public ShopPanel(Unit model) {
		this.model = model;
	}

	@Override
	public void init() {
		super.init();
		addItemButton(slotOne);
		addItemButton(slotTwo);
		addItemButton(slotThree);
		addItemButton(slotFour);
		addItemButton(slotFive);
		addItemButton(slotSix);

		ExitButton exit = new ExitButton();
		exit.setModel(model);
		exit.setFrame(Transform.newId());
		// The label is built once at init; a sellValue of 40 gives "sell for $40".
		exit.setName("sell for $" + model.animator.getUnitData().sellValue);
		entities.add(exit)
				;
	}

	@Override
	public void tick(long elapsed) {
		for (Transform pushed : (List<Transform>) model.queue.items) {
			for (int i = 0; i < entities.size(); i++) {
				// Each matching transform advances the entity once, so two queued transforms with
				// the same id advance it twice in one tick.
				if (((Frame) entities.get(i)).getFrame() == pushed.id) {
					((Frame) entities.get(i)).advance();
				}
			}
		}
	}

	/**
	 * The parameter hides the slotOne field, so any slot can be passed; null adds nothing.
	 */
	public void addItemButton(ItemEntry slotOne) {
		if (slotOne != null) {
			SellButton sell = new SellButton();
			sell.item = slotOne;
			sell.setModel(model);
			sell.setFrame(Transform.newId());
			sell.setName(slotOne.getLabel() + " for $" + slotOne.data.price);
			entities.add(sell);

		}
	}

}
