package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.game.data.GameContext;

public class StageCycler
{
	/**
	 * Stages run 0 to 3. On the first pass, calls return 1, 2, 3, then 100 on the fourth call.
	 */
	static int stage = 0;
	//loads one stage per call; returns the next stage, or 100 when done
	public static int advance()
	{
		int ret = -1;
		switch (stage)
		{
		case 0 :
			EnemyData.getInstance().load();
			break;
		case 1 :
			TankModels.getInstance().init();
			BuildingModels.getInstance().load();
			break;
		case 2 :
			MissileAssets.getInstance();
			TowerRegistry.getInstance().init();
			break;
		case 3 :
			GameContext.getInstance();
			TankLibrary.getInstance().init();
			// with the stage++ below, the next pass starts again at stage 0
			stage = -1;
			ret = 100;
			break;
		}
		stage++;
		if (ret == 100)
			return ret;
		return stage;
	}
}
