/*
 * Upgrade menu that adds SellButtons for the registry's upgradeOne, upgradeTwo and upgradeThree,
 * in that order. Its tick advances a button when model.queue holds a transform with that button's
 * frame id, the same way ShopPanel.tick does. Unlike ShopPanel it adds no exit button. slotF and
 * slotG are not assigned before init runs, so no button is made for them.
 */
package tfs.tfsgames.tdp.ui.shop;

import java.util.List;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.entity.SceneContainer;
import tfs.tfsgames.tdp.render.api.Frame;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class UpgradePanel extends SceneContainer {
	ItemEntry slotF;
	ItemEntry slotG;
	ItemEntry slotC;
	ItemEntry slotD;
	ItemEntry slotE;

	public UpgradePanel(Unit model) {
		this.model = model;
		slotC = TowerRegistry.getInstance().upgradeOne;
		slotD = TowerRegistry.getInstance().upgradeTwo;
		slotE = TowerRegistry.getInstance().upgradeThree;
		// init runs inside the constructor, so any slot must be assigned above this call to get a
		// button.
		init();

	}

	@Override
	public void init() {
		super.init();

		addUpgradeButton(slotC);
		addUpgradeButton(slotD);
		addUpgradeButton(slotE);
		addUpgradeButton(slotF);
		addUpgradeButton(slotG);
	}

	@Override
	public void tick(long elapsed) {
		for (Transform pushed : (List<Transform>) model.queue.items) {
			for (int i = 0; i < entities.size(); i++) {
				if (((Frame) entities.get(i)).getFrame() == pushed.id) {
					((Frame) entities.get(i)).advance();
				}
			}
		}
	}

	/**
	 * A null item adds nothing.
	 */
	public void addUpgradeButton(ItemEntry slotOne) {
		if (slotOne != null) {
			SellButton sell = new SellButton();
			// The label matches ShopPanel's format; an item labelled Armor priced 50 shows "Armor
			// for $50".
			sell.setName(slotOne.getLabel() + " for $" + slotOne.data.price);
			sell.item = slotOne;
			sell.setModel(model);
			sell.setFrame(Transform.newId());
			entities.add(sell);

		}
	}

}
