// Stand-in for the game client's API: the client, holding a plain in-memory world and a log of every act.
package net.runelite.api;

import java.awt.Canvas;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Client
{
	private Player localPlayer;
	private final List<Player> players = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<TileItem> groundItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	private int runEnergy = 100;
	private boolean runEnabled;
	private boolean staminaBoosted;
	private final List<World> worlds = new ArrayList<>();
	private World currentWorld;
	private boolean hopperOpen;
	private final List<String> dialogOptions = new ArrayList<>();
	private boolean canContinue;
	private boolean depositBoxOpen;
	private final Set<Object> castableSpells = new HashSet<>();
	private final Set<WorldPoint> obstacles = new HashSet<>();
	private final Set<WidgetInfo> loadedWidgets = EnumSet.of(WidgetInfo.MINIMAP_TOGGLE_RUN_ORB);
	private int tickCount;
	private GameState gameState = GameState.LOGGED_IN;
	private int keyboardIdleTicks;
	private int mouseIdleTicks;
	private WorldPoint destination;
	private int baseX;
	private int baseY;
	private boolean showMouseCross;
	private final WorldView topLevelWorldView = new WorldView();
	private Canvas canvas;
	private final List<String> actions = new CopyOnWriteArrayList<>();

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public void setLocalPlayer(Player localPlayer)
	{
		this.localPlayer = localPlayer;
	}

	public List<Player> getPlayers()
	{
		return players;
	}

	public List<NPC> getNpcs()
	{
		return npcs;
	}

	public List<TileObject> getObjects()
	{
		return objects;
	}

	public List<TileItem> getGroundItems()
	{
		return groundItems;
	}

	public List<Item> getInventory()
	{
		return inventory;
	}

	public Map<EquipmentInventorySlot, Item> getEquipment()
	{
		return equipment;
	}

	public int getVarbitValue(int id)
	{
		return varbits.getOrDefault(id, 0);
	}

	public void setVarbit(int id, int value)
	{
		varbits.put(id, value);
	}

	public int getRealSkillLevel(Skill skill)
	{
		return realLevels.getOrDefault(skill, 99);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, 99);
	}

	public void setSkill(Skill skill, int real, int boosted)
	{
		realLevels.put(skill, real);
		boostedLevels.put(skill, boosted);
	}

	public int getTotalLevel()
	{
		int total = 0;
		for (Skill skill : Skill.values())
		{
			total += getRealSkillLevel(skill);
		}
		return total;
	}

	public Set<Prayer> getActivePrayers()
	{
		return activePrayers;
	}

	public int getRunEnergy()
	{
		return runEnergy;
	}

	public void setRunEnergy(int runEnergy)
	{
		this.runEnergy = runEnergy;
	}

	public boolean isRunEnabled()
	{
		return runEnabled;
	}

	public void setRunEnabled(boolean runEnabled)
	{
		this.runEnabled = runEnabled;
	}

	public boolean isStaminaBoosted()
	{
		return staminaBoosted;
	}

	public List<World> getWorlds()
	{
		return worlds;
	}

	public World getCurrentWorld()
	{
		return currentWorld;
	}

	public void setCurrentWorld(World currentWorld)
	{
		this.currentWorld = currentWorld;
	}

	public boolean isHopperOpen()
	{
		return hopperOpen;
	}

	public void setHopperOpen(boolean hopperOpen)
	{
		this.hopperOpen = hopperOpen;
	}

	public List<String> getDialogOptions()
	{
		return dialogOptions;
	}

	public boolean isCanContinue()
	{
		return canContinue;
	}

	public boolean isDepositBoxOpen()
	{
		return depositBoxOpen;
	}

	public void setDepositBoxOpen(boolean depositBoxOpen)
	{
		this.depositBoxOpen = depositBoxOpen;
	}

	public Set<Object> getCastableSpells()
	{
		return castableSpells;
	}

	public Set<WorldPoint> getObstacles()
	{
		return obstacles;
	}

	public Set<WidgetInfo> getLoadedWidgets()
	{
		return loadedWidgets;
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public void setTickCount(int tickCount)
	{
		this.tickCount = tickCount;
	}

	public GameState getGameState()
	{
		return gameState;
	}

	public void setGameState(GameState gameState)
	{
		this.gameState = gameState;
	}

	public int getKeyboardIdleTicks()
	{
		return keyboardIdleTicks;
	}

	public void setKeyboardIdleTicks(int keyboardIdleTicks)
	{
		this.keyboardIdleTicks = keyboardIdleTicks;
	}

	public int getMouseIdleTicks()
	{
		return mouseIdleTicks;
	}

	public WorldPoint getDestination()
	{
		return destination;
	}

	public void setDestination(WorldPoint destination)
	{
		this.destination = destination;
	}

	public int getBaseX()
	{
		return baseX;
	}

	public int getBaseY()
	{
		return baseY;
	}

	public boolean isShowMouseCross()
	{
		return showMouseCross;
	}

	public void setShowMouseCross(boolean showMouseCross)
	{
		this.showMouseCross = showMouseCross;
	}

	public WorldView getTopLevelWorldView()
	{
		return topLevelWorldView;
	}

	// A canvas that is never shown gets no key events from dispatchEvent (the focus manager drops
	// them), so a key event dispatcher, which sees every dispatched key event first, logs those
	// aimed at this canvas.
	public synchronized Canvas getCanvas()
	{
		if (canvas == null)
		{
			Canvas c = new Canvas();
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e ->
			{
				if (e.getComponent() == c)
				{
					log("key " + e.getID() + " " + e.getKeyCode());
				}
				return false;
			});
			canvas = c;
		}
		return canvas;
	}

	public List<String> getActions()
	{
		return actions;
	}

	public void log(String line)
	{
		actions.add(line);
	}

	static void logInteract(Object entity, Object id, String... options)
	{
		String text = options == null ? "null" : String.join("|", Arrays.asList(options));
		Static.getClient().log("interact " + entity.getClass().getSimpleName() + " " + id + " " + text);
	}

	static void logInteract(Object entity, Object id, int index)
	{
		Static.getClient().log("interact " + entity.getClass().getSimpleName() + " " + id + " " + index);
	}

	static boolean anyAmong(String[] own, String... wanted)
	{
		return wanted != null && Arrays.stream(wanted).anyMatch(w -> w != null && Arrays.asList(own).contains(w));
	}
}
