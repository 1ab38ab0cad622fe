/*
 * Builds a tree of RangeNode objects from TRange records placed by their LinkAddress, then walks
 * it to choose a current book, page and line, announcing each change through RxJava subjects.
 * Nodes go in through addNode or addNodeToTree. finalProcess then collects the leaves at
 * totalDepthOfTree into finalTerminalNode, shuffles an index list over them, resets the stage
 * cursor and starts at the root's first grandchild. The move* methods rewrite the shared
 * current_line and node_line, and the preOrder_* methods chain those moves into step-by-step walks
 * chosen by n_playOrder. Random choices draw on the shared Some.mRandom. Most public methods are
 * synchronized, but the walk methods and the play-setting setters are not.
 */
package com.selnerel.user.mind.entity;

import com.selnerel.user.mind.util.Some;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class RangeTree {
	/*同じ世代の末端に、グループがどれだけ集中しているか認識*/
	private ArrayList<Integer> widthOfTree = new ArrayList<Integer>(12+1);
	private AtomicInteger totalWidthOfTree = new AtomicInteger(0);
	/*作業用ワーク 最終末端ノードと最終末端の位置*/
	private ArrayList<RangeNode> currentTerminalNode = new ArrayList<RangeNode>();
	/**
	 * Snapshot of currentTerminalNode taken by buildFinalTerminalNode. The stage builders and the
	 * random picks index into it, so buildFinalTerminalNode or finalProcess must run first, and
	 * get on an empty list throws IndexOutOfBoundsException.
	 */
	private ArrayList<RangeNode> finalTerminalNode = new ArrayList<RangeNode>();
	/**
	 * Holds the values 1..size of finalTerminalNode in shuffled order. It stays null until
	 * buildFinalTerminalNode runs, and while it is null getRandomNodeAddress returns null.
	 */
	private ArrayList<Integer> shuffledIndexes = null;
	/**
	 * Last valid index of finalTerminalNode (size - 1), and -1 when the list is empty. The forward
	 * stage cursor wraps after passing it, and the backward cursor restarts at it.
	 */
	private int finalTerminalNodeSize0base = 0;
	private RangeNode root = null;
	/**
	 * Counts addNodeToTree calls, not levels. totalDepthOfTree is set from outside and is the
	 * exact address length that buildFinalTerminalNode requires of the leaves it collects.
	 */
	private int depthOfTree = 0;
	private int totalDepthOfTree = 0;
	/*感覚作業用開始ノード*/
	private LinkAddress current_sensation_root = null;
	/**
	 * Rebuilt in place by build_stage. getCurrentStage hands out this same list object, so a
	 * caller's reference shows later rebuilds.
	 */
	private java.util.ArrayList<LinkAddress> current_stage = new java.util.ArrayList<LinkAddress>(0);
	/**
	 * Index into finalTerminalNode that the forward and backward stage builders use next.
	 */
	private int currentStageIndex = 0;
	/*********************************************************************/
	/* context                                                           */
	/*           book                                                    */
	/*           |_  page                                                */
	/*           |___  line                                              */
	/*********************************************************************/
		private LinkAddress current_line = null; //&??LinkAddress{!Integer}[0,1]
		/**
		 * current_line is the address of the line, current_page is its parent and current_book is
		 * the page's parent. A line address can also be a leaf address with an item number
		 * appended, and in that case node_line is null.
		 */
		private LinkAddress current_page = null; //&??LinkAddress{!Integer}[0,1]
		private LinkAddress current_book = null; //&??LinkAddress{!Integer}[0,1]
		private RangeNode node_line = null; //&??RangeNode[0,1]
		private RangeNode node_page = null; //&??RangeNode[0,1]
		private RangeNode node_book = null; //&??RangeNode[0,1]
		/**
		 * A BehaviorSubject replays its latest value to new subscribers, so a late subscriber
		 * still receives the current book, page and line.
		 */
		private BehaviorSubject<LinkAddress> sc_event_change_line = BehaviorSubject.create();
		private BehaviorSubject<LinkAddress> sc_event_change_page = BehaviorSubject.create();
		private BehaviorSubject<LinkAddress> sc_event_change_book = BehaviorSubject.create();
	/*********************************************************************/
	/* action_sensation_next push                                        */
	/*********************************************************************/
	private PublishSubject<LinkAddress> sc_event_page_finish = PublishSubject.create();
	/**
	 * Set when a forward or backward walk under play method 3 runs out of siblings. The next step
	 * then climbs instead of descending, and senseNode clears it.
	 */
	private boolean b_end_reached = false;
	/**
	 * Emits the address passed to request_setCurrentPage when no node has that address.
	 */
	private PublishSubject<LinkAddress> sc_event_request_end = PublishSubject.create();
	/*********************************************************************/
	/* context                                                           */
	/*********************************************************************/
	private int n_play_method = 1;
	/**
	 * n_play_method 3 and 4 change how pages and walks behave. n_playOrder 1, 2 and 3 select the
	 * forward, backward and random variants, and any other value makes action_sensation_next,
	 * buildStage and passNode do nothing.
	 */
	private int n_playOrder = 1;
	/**
	 * Read by checkItemRange: 0 accepts any address whose parent node exists, 1 accepts only
	 * addresses whose parent is terminal, and any other value rejects every address.
	 */
	private int n_item_range = 1;
	/**
	 * Number of addresses build_stage keeps adding until current_stage reaches it.
	 */
	private int n_stage_size = 9;


	/**
	 * Fills widthOfTree with 13 zeros, for indexes 0 through 12.
	 */
	public RangeTree()
	{
		/*初期化*/
		for( int i=0; i<=12; i++){ this.widthOfTree.add(0); }

	}
	public RangeNode get_node_line()
	{
		return this.node_line;
	}
	public RangeNode get_node_page()
	{
		return this.node_page;
	}
	public RangeNode get_node_book()
	{
		return this.node_book;
	}
	public BehaviorSubject<LinkAddress> get_s_event_change_line()
	{
		return this.sc_event_change_line;
	}
	public BehaviorSubject<LinkAddress> get_s_event_change_page()
	{
		return this.sc_event_change_page;
	}
	public BehaviorSubject<LinkAddress> get_s_event_change_book()
	{
		return this.sc_event_change_book;
	}
	/*再生終了*/
	public PublishSubject<LinkAddress> get_s_event_page_finish()
	{
		return this.sc_event_page_finish;
	}
	public PublishSubject<LinkAddress> get_s_event_request_end()
	{
		return this.sc_event_request_end;
	}
	protected void fireRequestEnd( LinkAddress theAddress )
	{
		this.sc_event_request_end.onNext(theAddress);
	}
	public int getStageSize()
	{
		return this.n_stage_size;
	}
	public void setStageSize( int aStageSize )
	{
		this.n_stage_size = aStageSize;
	}
	public int getPlayMethod()
	{
		return this.n_play_method;
	}
	public void setPlayMethod( int aPlayMethod )
	{
		this.n_play_method = aPlayMethod;
		// Choosing play method 4 rewinds the stage cursor to the start position of the current
		// play order.
		if( 4 == aPlayMethod ){ this.resetStage(); }
	}
	public int getPlayOrder()
	{
		return this.n_playOrder;
	}
	public void setPlayOrder( int aPlayOrder )
	{
		this.n_playOrder = aPlayOrder;
	}
	public int getItemRange()
	{
		return this.n_item_range;
	}
	public void setItemRange( int aItemRange )
	{
		this.n_item_range = aItemRange;
	}
	protected void firePageFinished( LinkAddress doneNode )
	{
		this.sc_event_page_finish.onNext(doneNode);
	}
	public void setTotalDepthOfTree( int num )
	{
		this.totalDepthOfTree = num;
	}
	public int getTotalDepthOfTree()
	{
		return this.totalDepthOfTree;
	}
	public void setDepthOfTree( int num )
	{
		this.depthOfTree = num;
	}
	public int getDepthOfTree()
	{
		return this.depthOfTree;
	}
	private void increaseDepthOfTree()
	{
		this.depthOfTree = this.depthOfTree + 1;
	}
	private void resetTotalWidthOfTree()
	{
		this.totalWidthOfTree.set(0);
	}
	/**
	 * Follows first children from the root down to the first node that has no first child, and
	 * returns null for an empty tree.
	 */
	private RangeNode getTerminalNode()
	{
		RangeNode term = this.root;
		RangeNode child = null;
		while( null != term )
		{
			child = term.getFirstChild();
			if( null == child ){ break; }else{ term = child; }
		}
		
		return term;
	}
	/*ツリールートノード読み取り*/
	public synchronized RangeNode getRoot()
	{
		return this.root;
	}
	public synchronized void setRoot( RangeNode n )
	{
		this.root = n;
	}
	public synchronized ArrayList<LinkAddress> getCurrentStage()
	{
		return this.current_stage;
	}
	/*最終設定*/
	public synchronized void finalProcess()
	{
		// Call this after all nodes have been added, because it snapshots the leaves and shuffles
		// their indexes once.
		if( null == this.root ){ return; }
		/*最終末端接点読み込み*/
		this.buildFinalTerminalNode();
		/*プレステージ*/
		this.resetStage();
		// Goes down two levels, root to first child to that child's first child. The grandchild
		// becomes the sensation root and the first page requested, and the method returns early if
		// either level is missing.
		RangeNode node = this.root;
		/*シーン*/
		node = node.getFirstChild();
		if( null == node ){ return; }
		/*セッション*/
		node = node.getFirstChild();
		if( null == node ){ return; }
		/*感覚開始*/
		this.setCurrentSensationRoot(node.getAddress());
		// request_setCurrentPage moves only if this node has items (getNMax > 0). Otherwise book,
		// page and line stay unset.
		this.request_setCurrentPage(this.current_sensation_root);
	}
	/**
	 * Uses the first collected leaf and returns a new LinkAddress built from its address with item
	 * number 1 appended. It returns null when that leaf has no items.
	 */
	public LinkAddress getTerminalNodeAddress()
	{
		RangeNode node = this.finalTerminalNode.get(0);
		if( null != node )
		{
			if( node.getNMax() > 0 )
			{
				/*アドレス・アイテム配置*/
				LinkAddress address = node.getAddress();
				address.addLast(1);
				return new LinkAddress(address);
			}
		}
		return null;
	}
	/*ステージ構築*/
	private synchronized void buildStage()
	{
		// Play orders other than 1 to 3 leave current_stage untouched.
		switch( this.n_playOrder )
		{
			case 1:
				this.buildStage_Forward();
			break;
			case 2:
				this.buildStage_Backward();
			break;
			case 3:
				this.buildStage_Random();
			break;
		}
	}
	/*ステージ準備*/
	private synchronized void resetStage()
	{
		/*末端準備*/
		this.currentStageIndex = 0;
		/*順序準備*/
		switch( this.n_playOrder )
		{
			/*順準備*/
			case 1:
				this.currentStageIndex = 0;
			break;
			/*逆準備*/
			case 2:
				// The backward cursor starts at the last leaf index, which is -1 when no leaves
				// were collected.
				this.currentStageIndex = this.finalTerminalNodeSize0base;
			break;
			/*乱準備*/
			case 3:
				this.currentStageIndex = 0;
			break;
		}
	}
	/*順構築*/
	private synchronized void buildStage_Forward()
	{
		/*ステージパターン構築*/
		this.build_stage(this.currentStageIndex);
		// Pre-increment, then wrap. With 3 leaves (size0base 2) the cursor yields 0, 1, 2, and the
		// 3 that follows exceeds 2 and resets it to 0.
		if( this.finalTerminalNodeSize0base < ++this.currentStageIndex )
		{
			this.currentStageIndex = 0;
		}
	}
	/*逆構築*/
	private synchronized void buildStage_Backward()
	{
		/*ステージパターン構築*/
		this.build_stage(this.currentStageIndex);
		// Yields 2, 1, 0 for 3 leaves, and the -1 that follows wraps back to 2.
		this.currentStageIndex--;
		if( 0 > this.currentStageIndex )
		{
			this.currentStageIndex = this.finalTerminalNodeSize0base;
		}
	}
	/*乱構築*/
	private synchronized void buildStage_Random()
	{
		int size = this.finalTerminalNode.size();
		// Picks a leaf index uniformly in 0..size-1, and falls back to 0 for an empty list.
		this.build_stage(((size > 0) ? Some.mRandom.nextInt(size) : 0));
	}
	/**
	 * First stores leaf nIdx0 with a random item number. It then reads shuffledIndexes from
	 * position 1 and adds more leaf-plus-item addresses until the stage holds n_stage_size
	 * entries.
	 */
	private synchronized void build_stage( int nIdx0 )
	{
		/*書く準備*/
		this.current_stage.clear();
		LinkAddress address = null;
		/*最初のパターン設定*/
		RangeNode node = this.finalTerminalNode.get(nIdx0);
		if( null != node )
		{
			/*アドレス・アイテム配置*/
			int nMax = node.getNMax();
			if( nMax > 0 )
			{
				// nextInt(nMax) gives 0..nMax-1, and adding 1 makes a one-based item number
				// 1..nMax.
				int nSensation = Some.mRandom.nextInt(nMax);
				address = node.getAddress();
				address.addLast((nSensation + 1));
				/*最初に収納*/
				this.current_stage.add(address);
			}
		}
		/*指定数まで繰り返し*/
		int iMultiRandom = 1;
		int sensationSize = this.getStageSize();
		while( sensationSize > this.current_stage.size() )
		{
			/*ランダムインデックス範囲限定*/
			if( this.finalTerminalNodeSize0base <= iMultiRandom )
			{
				iMultiRandom = 0;
			}
			/*シャッフル済みインデックス(1始まり)を0始まりに変換*/
			int nOneBased = ( ( this.finalTerminalNodeSize0base > 0 ) ? ( this.shuffledIndexes.get(iMultiRandom).intValue() - 1 ) : 0 );
			int nRandomIdx0 = ( ( nOneBased >= 0 ) ? nOneBased : 0 );
			/*ランダムノード抽出*/
			node = this.finalTerminalNode.get(nRandomIdx0);
			if( null != node )
			{
				/*終端ランダム選択*/
				int nMax = node.getNMax();
				if( nMax > 0 )
				{
					int nSensation = Some.mRandom.nextInt(nMax);
					/*アドレス・アイテム配置*/
					LinkAddress ad = node.getAddress();
					ad.addLast((nSensation + 1));
					/*最初のパターンと比較*/
					if( !(address.equals(ad)) )
					{
						/*補間ステージパターン構築*/
						this.current_stage.add(ad);
					}
				}
			}
			/*次のインデックスを準備*/
			iMultiRandom++;
		}
	}
	/**
	 * Starts at the node for current_sensation_root and keeps stepping to a random child until a
	 * node has none, then returns that node. It returns null if there is no sensation root or no
	 * node at that address.
	 */
	private synchronized RangeNode getRandomTerminalNode()
	{
		if( null == this.current_sensation_root ){ return null; }
		/*ノード取得*/
		RangeNode node = this.findNodeByAddress(this.current_sensation_root);
		if( null == node ){ return null; }
		/*終端取得*/
		if( node.isTerminal() )
		{
			return node;
		}else
		{
			/*終端まで繰り返しランダム選択*/
			RangeNode child = node.getRandomChildNode();
			if( null == child )
			{
				return node;
			}
			for( ; null != child; )
			{
				RangeNode nextChild = child.getRandomChildNode();
				if( null == nextChild )
				{
					return child;
				}else
				{
					child = nextChild;
				}
			}
			return child;
		}
	}
	private synchronized LinkAddress findChildFirstAddress()
	{
		return null;
	}
	private synchronized LinkAddress findChildLastAddress()
	{
		return null;
	}
	/**
	 * Appends a random item number 1..nMax to the leaf's address with add. When the leaf has no
	 * items it returns the bare node address.
	 */
	private synchronized LinkAddress getRandomTerminalNodeAddress()
	{
		RangeNode node = this.getRandomTerminalNode();
		if( null == node ){ return null; }
		/*アドレス・アイテム配置*/
		LinkAddress address = node.getAddress();
		if( null == address ){ return null; }
		/*アイテム位置ランダム選択*/
		int nMax = node.getNMax();
		if( nMax <= 0 ){ return address; }
		address.add(( Some.mRandom.nextInt(nMax) + 1 ));
		return address;
	}
	/**
	 * Reseeds the shared generator from the clock on every call, then picks a uniform leaf and a
	 * random item number. A leaf with no items yields its bare node address.
	 */
	public synchronized LinkAddress getRandomNodeAddress()
	{
		Some.mRandom.setSeed(System.currentTimeMillis());
		
		/*マルチランダムインデックス準備*/
		if( null == this.shuffledIndexes || this.finalTerminalNode.isEmpty() ){ return null; }
		// Reshuffling here also changes the order that later build_stage calls read.
		Collections.shuffle(this.shuffledIndexes, Some.mRandom);
		int size = finalTerminalNode.size();
		int t = ((size > 0) ? (Some.mRandom.nextInt(size)) : 0);
		RangeNode node = this.finalTerminalNode.get(t);
		if( null != node )
		{
			int nMax = node.getNMax();
			if( nMax > 0 )
			{
				int nSensation = Some.mRandom.nextInt(nMax);
				/*アドレス・アイテム配置*/
				LinkAddress address = node.getAddress();
				address.addLast((nSensation + 1));
				return address;
			}else
			{
				return node.getAddress();
			}
		}
		return null;
	}
	/*ランダムノード取得*/
	public synchronized RangeNode XXX_getRandomNode()
	{
		/*とりあえずNULLリターン*/
		return null;
	}
	public synchronized RangeNode findNodeByAddress( LinkAddress theAddress )
	{
		if( null == theAddress ){ return null; }else{ return this.findNode(this.root, theAddress); }
	}
	/*親ノード取得*/
	public synchronized RangeNode findParentNode( LinkAddress child )
	{
		/*無効チェック*/
		if( null == child ){ return null; }
		/*親アドレス*/
		LinkAddress address = child.parentAddress();
		// Looks up the parent address starting from the root, so the result is null when the child
		// address's parent is not in the tree.
		return this.findNode(this.root, address);
	}
	/**
	 * Does nothing unless the line's parent and grandparent both exist. It then updates book, page
	 * and line in that order, so line subscribers see book and page already updated.
	 */
	public synchronized void setCurrentLine( LinkAddress newLineAddress )
	{
		if( !(this.checkBookStructure(newLineAddress)) ){ return; }
		/*更新*/
		RangeNode nodePage = ( ( null != newLineAddress ) ? ( this.findParentNode(newLineAddress) ) : ( null ) );
		RangeNode nodeBook = ( ( null != nodePage ) ? ( nodePage.moveUp() ) : ( null ) );
		if( null != nodeBook )
		{
			/*リクエスト-画面-ブック更新*/
			this.node_book = nodeBook;
			/*リクエスト-アドレス-ブック更新*/
			this.current_book = nodeBook.getAddress();
			this.sc_event_change_book.onNext(this.current_book);
		}
		if( null != nodePage )
		{
			/*リクエスト-画面-ページ更新*/
			this.node_page = nodePage;
			/*リクエスト-アドレス-ページ更新*/
			this.current_page = nodePage.getAddress();
			this.sc_event_change_page.onNext(this.current_page);
		}
		if( null != newLineAddress )
		{
			/*リクエスト-アドレス-ライン更新*/
			this.current_line = newLineAddress;
			/*リクエスト-画面-ライン更新*/
			this.node_line = this.findNode(this.node_page, newLineAddress);
			if( null != this.current_line )
			{
				this.sc_event_change_line.onNext(this.current_line);
			}
		}
	}
	/**
	 * For an unknown address, fires the request-end event and still moves current_line to it,
	 * emitting the line event. For a known node with no items it does nothing.
	 */
	public synchronized void request_setCurrentPage( LinkAddress newPageAddress )
	{
		if( null == newPageAddress ){ return; }
		RangeNode nodeNewPage = this.findNodeByAddress(newPageAddress);
		if( null == nodeNewPage )
		{
			this.fireRequestEnd(newPageAddress);
			/*リクエスト-アドレス-ライン更新*/
			this.current_line = newPageAddress;
			/*リクエスト-画面-ライン更新*/
			this.node_line = this.findNode(this.node_page, newPageAddress);
			this.sc_event_change_line.onNext(this.current_line);
			return;
		}
		if( nodeNewPage.getNMax() > 0 )
		{
			this.setCurrentPage(nodeNewPage);
		}
	}
	/**
	 * Chooses the line by play order: first child, last child, or a random leaf item under the
	 * sensation root, with any other order treated like 1. Only play method 3 with random order
	 * also moves the page to the random line's parent. Other methods keep the page passed in even
	 * when the random line lies elsewhere.
	 */
	private synchronized void setCurrentPage( RangeNode newPage )
	{
		/*各アドレス準備*/
		LinkAddress address = null;
		if( null != newPage )
		{
			if( 3 == this.n_play_method )
			{
				if( 1 == this.n_playOrder )
				{
					/*順ライン*/
					address = newPage.findChild(1);
				}else if( 2 == this.n_playOrder )
				{
					/*逆ライン*/
					address = newPage.findChildLast();
				}else if( 3 == this.n_playOrder )
				{
					/*ランダムライン*/
					address = this.getRandomTerminalNodeAddress();
					if( null != address )
					{
						/*セッション更新*/
						newPage = this.findParentNode(address);
					}
				}else
				{
					/*順ライン*/
					address = newPage.findChild(1);
				}
			}else if( 4 == this.n_play_method )
			{
				if( 1 == this.n_playOrder )
				{
					/*順ライン*/
					address = newPage.findChild(1);
				}else if( 2 == this.n_playOrder )
				{
					/*逆ライン*/
					address = newPage.findChildLast();
				}else if( 3 == this.n_playOrder )
				{
					/*ランダムライン*/
					address = this.getRandomTerminalNodeAddress();
				}else
				{
					/*順ライン*/
					address = newPage.findChild(1);
				}
			}else
			{
				if( 1 == this.n_playOrder )
				{
					/*順ライン*/
					address = newPage.findChild(1);
				}else if( 2 == this.n_playOrder )
				{
					/*逆ライン*/
					address = newPage.findChildLast();
				}else if( 3 == this.n_playOrder )
				{
					/*ランダムライン*/
					address = this.getRandomTerminalNodeAddress();
				}else
				{
					/*順ライン*/
					address = newPage.findChild(1);
				}
			}
		}
		/*各画面更新*/
		RangeNode nodeBook = ( ( null != newPage ) ? ( newPage.moveUp() ) : ( null ) );
		// The book is the page's moveUp result. It is updated and emitted before the page and the
		// line.
		if( null != nodeBook )
		{
			/*リクエスト-画面-ブック更新*/
			this.node_book = nodeBook;
			/*リクエスト-アドレス-ブック更新*/
			this.current_book = nodeBook.getAddress();
			this.sc_event_change_book.onNext(this.current_book);
		}
		if( null != newPage )
		{
			/*リクエスト-画面-ページ更新*/
			this.node_page = newPage;
			/*リクエスト-アドレス-ページ更新*/
			this.current_page = newPage.getAddress();
			if( null != this.current_page )
			{
				this.sc_event_change_page.onNext(this.current_page);
			}
		}
		if( null != address )
		{
			/*リクエスト-アドレス-ライン更新*/
			this.current_line = address;
			/*リクエスト-画面-ライン更新*/
			this.node_line = this.findNode(this.node_page, address);
			this.sc_event_change_line.onNext(this.current_line);
		}
	}
	/**
	 * Derives the page as the book's moveDown(0) and the line as that page's findChild(1). Nothing
	 * changes unless that line has both a parent and a grandparent.
	 */
	public synchronized void setCurrentBook( RangeNode newNodeCurrent )
	{
		/*アドレス検査*/
		RangeNode nodeNewPage = ( ( null != newNodeCurrent ) ? ( newNodeCurrent.moveDown(0) ) : ( null ) );
		LinkAddress nodeNewLine = ( ( null != nodeNewPage ) ? ( nodeNewPage.findChild(1) ) : ( null ) );
		if( !(this.checkBookStructure(nodeNewLine)) )
		{
			return;
		}
		/*各画面更新*/
		if( null != newNodeCurrent )
		{
			/*リクエスト-画面-ブック更新*/
			this.node_book = newNodeCurrent;
			/*リクエスト-アドレス-ブック更新*/
			this.current_book = newNodeCurrent.getAddress();
			this.sc_event_change_book.onNext(this.current_book);
		}
		if( null != nodeNewPage )
		{
			/*リクエスト-画面-ページ更新*/
			this.node_page = nodeNewPage;
			/*リクエスト-アドレス-ページ更新*/
			this.current_page = nodeNewPage.getAddress();
			this.sc_event_change_page.onNext(this.current_page);
		}
		if( null != nodeNewLine )
		{
			/*リクエスト-アドレス-ライン更新*/
			this.current_line = nodeNewLine;
			/*リクエスト-画面-ライン更新*/
			this.node_line = this.findNode(this.node_page, nodeNewLine);
			this.sc_event_change_line.onNext(this.current_line);
		}
	}
	/**
	 * A null address is ignored and the previous sensation root is kept.
	 */
	public synchronized void setCurrentSensationRoot( LinkAddress aSensationRootAddress )
	{
		if( null == aSensationRootAddress ){ return; }
		this.current_sensation_root = aSensationRootAddress;
	}
	public synchronized void addNode( TRange d )
	{
		/*範囲ノード*/
		d.getAddress();
		// The first node added becomes the root whatever its address. Later nodes are placed by
		// checkAddChild, and a node with no place found is dropped because the boolean result is
		// not checked.
		RangeNode node = new RangeNode(d);
		if( null == this.root )
		{
			this.root = node;
		}else
		{
			RangeTree.checkAddChild(this.root, node);
		}
	}
	/**
	 * Static synchronized, so it locks the class rather than the tree instance. Example: focus
	 * [1,2] and new [1,2,3,1]. The first two components match, the new node is not a direct child,
	 * and component 3 selects child index 2, where the recursion continues.
	 */
	private static synchronized boolean checkAddChild( RangeNode focusNode, RangeNode newNode )
	{
		LinkAddress addressFoucus = focusNode.getNNode().getAddress();
		LinkAddress addressNew = newNode.getNNode().getAddress();
		// Addresses with fewer than two components are never placed.
		if( addressNew.size() < 2 )
		{
			/*不一致*/
			return false;
		}
		/*ターゲット深さにアドレス*/
		int nTargetAddressLength = addressFoucus.size();
		/*ターゲット深さにアドレス再取得*/
		LinkAddress checkedParentAddress = addressNew.getSubAddress(nTargetAddressLength);
		if( !(checkedParentAddress.equals(addressFoucus)) )
		{
			/*不一致*/
			return false;
		}
		/*直下の子なら追加*/
		if( addressFoucus.isParentAddress(addressNew) && focusNode.tryAddChild(newNode) )
		{
			return true;
		}
		int nTargetScene = addressNew.get(nTargetAddressLength).intValue();
		/*ターゲット通過*/
		RangeNode nodeCurrentToken = focusNode.getChild((nTargetScene - 1));
		if( null == nodeCurrentToken ){ return false; }
		/*ノードに追加*/
		if( RangeTree.checkAddChild(nodeCurrentToken, newNode) ){ return true; } return false;
	}
	/**
	 * Collects leaves at exactly totalDepthOfTree into the final list. It then builds one-based
	 * shuffled indexes over them, seeding the shared generator from the clock.
	 */
	public synchronized void buildFinalTerminalNode()
	{
		/*最終末端を探すために現時点の深さ終端を捕捉*/
		this.buildCurrentTerminalNode(this.totalDepthOfTree);
		/*現時点の結果を最終に写す*/
		this.finalTerminalNode.clear();
		this.finalTerminalNode.addAll(this.currentTerminalNode);
		/*ランダムシャッフルインデックス準備*/
		int size = this.finalTerminalNode.size();
		this.finalTerminalNodeSize0base = size - 1;
		this.shuffledIndexes = new ArrayList<Integer>(size);
		this.shuffledIndexes.clear();
		/*配列1-indexedの形状に準備*/
		for( int i=0; i<size; ){ i++; this.shuffledIndexes.add(i); }
		Some.mRandom.setSeed(System.currentTimeMillis());
		Collections.shuffle(this.shuffledIndexes, Some.mRandom);
	}
	/**
	 * The set is cleared even when the method returns false for an empty tree or a depth below 1.
	 */
	public synchronized boolean buildCurrentTerminalNode( int nTargetDepth )
	{
		/*集合初期化*/
		this.currentTerminalNode.clear();
		if( null == this.root ){ return false; }
		if( nTargetDepth < 1 ){ return false; }
		/*再帰結果返却*/
		return this.buildCurrentTerminalNode(this.root, nTargetDepth);
	}
	public synchronized void print()
	{
		this.printNode(this.root);
	}
	/**
	 * Gathers each child's toString into a local buffer, then recurses into each child in turn,
	 * depth-first.
	 */
	public synchronized void printNode( RangeNode currentNode )
	{
		if( null == currentNode ){ return; }
		/*子ノード読み取り*/
		java.util.ArrayList children = currentNode.getChildren();
		if( null == children ){ return; }
		if( children.size() <= 0 ){ return; }
		StringBuffer sb = new StringBuffer();
		/*子ノードリスト*/
		for( int i=0; i<children.size(); i++ )
		{
			RangeNode n = (( RangeNode ) children.get(i));
			sb.append(( n.toString() + "\n" ));
		}
		/*子ノードを再帰*/
		for( int i=0; i<children.size(); i++ )
		{
			this.printNode((( RangeNode ) children.get(i)));
		}
	}
	/**
	 * Walks a sibling chain with moveNext. A node with children recurses into its first child, and
	 * a childless node is kept only when its address length equals the target. A childless node at
	 * a shallower depth is therefore never collected.
	 */
	public synchronized boolean buildCurrentTerminalNode( RangeNode focusNode, int nTargetDepth )
	{
		/*空ノードリターン*/
		if( null == focusNode ){ return false; }
		/*兄弟ノードは線形検索*/
		for( ; null != focusNode
			; focusNode = focusNode.moveNext() )
		{
			if( focusNode.hasChildren() )
			{
				/*子ノードがあれば子ノードの兄弟へ*/
				this.buildCurrentTerminalNode(focusNode.getFirstChild(), nTargetDepth);
				continue;
			}
			/*目的の指定深さ以外は無視*/
			if( nTargetDepth != focusNode.getAddressSize() )
			{
				continue;
			}
			this.currentTerminalNode.add(focusNode);
		}
		return true;
	}
	public synchronized int getTerminalNodeNumber()
	{
		return this.currentTerminalNode.size();
	}
	/**
	 * Reads currentTerminalNode, not the final snapshot. It returns null when idx0base is at or
	 * past the end.
	 */
	public synchronized RangeNode getTerminalNode( int idx0base )
	{
		if( this.currentTerminalNode.size() <= idx0base ){ return null; }
		return (( RangeNode ) this.currentTerminalNode.get(idx0base));
	}
	/*[アドレスによるノード探索]-(Address)*/
	public synchronized RangeNode getNode( LinkAddress address )
	{
		/*最短アドレスを通過*/
		if( address.size() < 2 ){ return null; }
		/*空ルートを通過*/
		if( null == this.root ){ return null; }
		// Unlike findNodeByAddress, rejects addresses shorter than two components before
		// searching.
		return this.findNode(this.root, address);
	}
	/**
	 * Example: address [1,2,3] from a root at [1]. Prefix [1] matches, component 2 selects child
	 * index 1 at [1,2], the recursion there selects child index 2, and [1,2,3] equals the target
	 * and is returned.
	 */
	public synchronized RangeNode findNode( RangeNode focusNode, LinkAddress address )
	{
		/*空ノードリターン*/
		if( null == focusNode ){ return null; }
		/*最短アドレスを通過*/
		if( address.size() < 2 ){ return null; }
		/*同エントリチェック*/
		LinkAddress checkedAddress = focusNode.getAddress();
		if( checkedAddress.equals(address) )
		{
			return focusNode;
		}
		/*ターゲット深さにアドレス*/
		int nTargetDepth = checkedAddress.size();
		/*ターゲット深さにアドレス再取得*/
		LinkAddress checkedParentAddress = address.getSubAddress(nTargetDepth);
		if( !(checkedParentAddress.equals(checkedAddress)) )
		{
			/*不一致*/
			return null;
		}
		/*次ノード*/
		int nTargetIdx0base = address.get(nTargetDepth).intValue() - 1;
		if( false == focusNode.hasChildren() )
		{
			return null;
		}
		/*ターゲット通過*/
		RangeNode nodeCurrentToken = focusNode.getChild(nTargetIdx0base);
		if( null == nodeCurrentToken ){ return null; }
		// Recurses only while the child's address is no longer than the target, which stops the
		// descent at the target's depth.
		if( nodeCurrentToken.getAddressSize() <= address.size() )
		{
			/*再帰*/
			return this.findNode(nodeCurrentToken, address);
		}
		return null;
	}
	/**
	 * Replaces the line with its parent node without emitting any event. It returns null when the
	 * parent is missing.
	 */
	public synchronized LinkAddress moveUp()
	{
		if( null == this.current_line ){ return null; }
		/*親ノード*/
		RangeNode upNode = this.findParentNode(this.current_line);
		if( null == upNode )
		{
			/*親ノードなし*/
			return null;
		}
		/*書き直し*/
		this.node_line = upNode;
		this.current_line = upNode.getAddress();
		return this.current_line;
	}
	/**
	 * If the line node has children, it moves to child idx0base. Otherwise it appends item
	 * idx0base+1 to the node's address and clears node_line. Example: nMax 5 gives item 1 for idx
	 * 0, while idx 5 asks for item 6 and returns null.
	 */
	public synchronized LinkAddress moveDown( int idx0base )
	{
		if( null == this.current_line ){ return null; }
		/*Line位置ノード*/
		RangeNode currentNode = this.findNodeByAddress(this.current_line);
		// An address that already carries an item number matches no node, so the method returns
		// null here.
		if( null == currentNode ){ return null; }
		if( currentNode.hasChildren() )
		{
			/*子ノード選択*/
			RangeNode childNode = currentNode.getChild(idx0base);
			if( null == childNode ){ return null; }
			/*書き直し*/
			this.node_line = childNode;
			this.current_line = childNode.getAddress();
			return this.current_line;
		}
		int nTargetItem = currentNode.getNMax();
		int nTargetSpecifyItem = ( idx0base + 1 );
		if( nTargetSpecifyItem < 1 )
		{
			return null;
		}
		if( nTargetItem < nTargetSpecifyItem )
		{
			/*ターゲットアイテム範囲オーバー*/
			return null;
		}
		LinkAddress currentTerminalAddress = currentNode.getAddress();
		currentTerminalAddress.addLast(nTargetSpecifyItem);
		/*書き直し*/
		this.current_line = currentTerminalAddress;
		this.node_line = null;
		return currentTerminalAddress;
	}
	/*最後の子へ*/
	public synchronized LinkAddress moveDownLast()
	{
		if( null == this.current_line ){ return null; }
		/*Line位置ノード*/
		RangeNode currentNode = this.findNodeByAddress(this.current_line);
		if( null == currentNode ){ return null; }
		if( currentNode.hasChildren() )
		{
			/*子ノード選択*/
			RangeNode childNode = currentNode.getLastChild(0);
			if( null == childNode ){ return null; }
			/*書き直し*/
			this.node_line = childNode;
			this.current_line = childNode.getAddress();
			return this.current_line;
		}
		/*最後のアイテムへ*/
		int nTargetItem = currentNode.getNMax();
		if( nTargetItem < 1 )
		{
			return null;
		}
		LinkAddress currentTerminalAddress = currentNode.getAddress();
		currentTerminalAddress.addLast(nTargetItem);
		/*書き直し*/
		this.current_line = currentTerminalAddress;
		this.node_line = null;
		return currentTerminalAddress;
	}
	/**
	 * When the parent has children, moves to the sibling before node_line. When the parent is
	 * terminal, decrements the item number in place, so line [..,3] becomes [..,2] and item 1
	 * returns null. A missing parent raises AssertionError.
	 */
	public synchronized LinkAddress movePrevious()
	{
		if( null == this.current_line ){ return null; }
		/*親ノード*/
		RangeNode parentNode = this.findParentNode(this.current_line);
		if( null == parentNode ){ throw new AssertionError("( null == parentNode )"); }
		if( parentNode.hasChildren() )
		{
			/*一個前の子ノードを選択*/
			RangeNode previousSibling = parentNode.getPreviousSibling(this.node_line, 1);
			if( null == previousSibling ){ return null; }
			/*書き直し*/
			this.node_line = previousSibling;
			this.current_line = previousSibling.getAddress();
			return this.current_line;
		}
		if( parentNode.isTerminal() )
		{
			int nTargetItem = parentNode.getNMax();
			int i = this.current_line.getIndex().intValue();
			/*現在の地点の前のアイテムへ*/
			int nNextIdx1 = i - 1;
			if( nNextIdx1 < 1 )
			{
				/*ステージの先頭*/
				return null;
			}
			if( nTargetItem < nNextIdx1 )
			{
				/*ターゲットアイテム範囲オーバー*/
				return null;
			}
			this.current_line.replaceLast(nNextIdx1);
			/*書き直し*/
			this.node_line = null;
			return this.current_line;
		}
		/*アイテムもない&&子ノードもない*/
		return null;
	}
	/**
	 * Mirror of movePrevious. Item n moves to n+1 while n+1 does not exceed the parent's nMax, so
	 * with nMax 4 item 4 returns null.
	 */
	public synchronized LinkAddress moveNext()
	{
		if( null == this.current_line ){ return null; }
		/*親ノード*/
		RangeNode parentNode = this.findParentNode(this.current_line);
		if( null == parentNode ){ throw new AssertionError("( null == parentNode )"); }
		if( parentNode.hasChildren() )
		{
			/*一個後の子ノードを選択*/
			RangeNode nextSibling = parentNode.getNextSibling(this.node_line, 1);
			if( null == nextSibling ){ return null; }
			/*書き直し*/
			this.node_line = nextSibling;
			this.current_line = nextSibling.getAddress();
			return this.current_line;
		}
		if( parentNode.isTerminal() )
		{
			/*ターゲットアイテム-最大*/
			int nTargetItem = parentNode.getNMax();
			int i = this.current_line.getIndex().intValue();
			/*現在の地点の次のアイテムへ*/
			int nNextIdx1 = i + 1;
			if( nNextIdx1 < 1 )
			{
				return null;
			}
			if( nTargetItem < nNextIdx1 )
			{
				/*ターゲットアイテム範囲オーバー*/
				return null;
			}
			this.current_line.replaceLast(nNextIdx1);
			/*書き直し*/
			this.node_line = null;
			return this.current_line;
		}
		/*アイテムもない&&子ノードもない*/
		return null;
	}
	/**
	 * Leaves the tree state unchanged. The nMax bound is checked before the child branch as well,
	 * and for item addresses a copy with the next number is returned.
	 */
	public synchronized LinkAddress getNextSiblingAddress( LinkAddress theAddress )
	{
		if( null == theAddress ){ return null; }
		/*親ノード*/
		RangeNode parentNode = this.findParentNode(theAddress);
		if( null == parentNode ){ return null; }
		/*ターゲットアイテム-最大*/
		int nTargetItem = parentNode.getNMax();
		int i = theAddress.getIndex().intValue();
		/*現在の地点の次のアイテムへ*/
		int nNextIdx1 = i + 1;
		if( nNextIdx1 < 1 )
		{
			return null;
		}
		if( nTargetItem < nNextIdx1 )
		{
			/*ターゲットアイテム範囲オーバー*/
			return null;
		}
		if( parentNode.hasChildren() )
		{
			/*一個後の子ノードを選択*/
			RangeNode nextSibling = parentNode.getChild(nNextIdx1 - 1);
			if( null == nextSibling ){ return null; }
			return nextSibling.getAddress();
		}
		if( parentNode.isTerminal() )
		{
			LinkAddress copyOfAddress = new LinkAddress(theAddress);
			copyOfAddress.replaceLast(nNextIdx1);
			return copyOfAddress;
		}
		/*アイテムもない&&子ノードもない*/
		return null;
	}
	/**
	 * Jumps to child idx0base of the parent, or to item idx0base+1 inside a terminal parent. It
	 * rewrites current_line in place.
	 */
	public synchronized LinkAddress move( int idx0base )
	{
		if( null == this.current_line ){ return null; }
		/*親ノード*/
		RangeNode parentNode = this.findParentNode(this.current_line);
		if( null == parentNode ){ return null; }
		if( parentNode.hasChildren() )
		{
			/*指定位置の子ノードを選択*/
			RangeNode nextSibling = parentNode.getChild(idx0base);
			if( null == nextSibling ){ return null; }
			/*書き直し*/
			this.node_line = nextSibling;
			this.current_line = nextSibling.getAddress();
			return this.current_line;
		}
		if( parentNode.isTerminal() )
		{
			/*ターゲットアイテム-最大*/
			int nTargetItem = parentNode.getNMax();
			int nNextIdx1 = idx0base + 1;
			if( nNextIdx1 < 1 )
			{
				return null;
			}
			if( nTargetItem < nNextIdx1 )
			{
				/*ターゲットアイテム範囲オーバー*/
				return null;
			}
			this.current_line.replaceLast(nNextIdx1);
			/*書き直し*/
			this.node_line = null;
			return this.current_line;
		}
		/*アイテムもない&&子ノードもない*/
		return null;
	}
	/*指定ノードの子供たち*/
	public synchronized RangeNodeCollection getNodeChildren( LinkAddress address )
	{
		RangeNode r = this.getNode(address);
		if( null == r )
		{
			return null;
		}
		// Wraps the node's children list in a RangeNodeCollection, and returns null when no node
		// has that address.
		return new RangeNodeCollection(r.getChildren());
	}
	public synchronized RangeNodeCollection getNodeChildren( RangeNode aNode )
	{
		if( null == aNode )
		{
			return null;
		}
		return new RangeNodeCollection(aNode.getChildren());
	}
	/**
	 * Not synchronized. Each step runs several synchronized calls separately, so concurrent calls
	 * can interleave between them.
	 */
	public void action_sensation_next()
	{
		switch(this.n_playOrder)
		{
			/*前順継続*/
			case 1:
				this.preOrder_forward();
				break;
			/*後順継続*/
			case 2:
				this.preOrder_backward();
				break;
			/*乱順継続*/
			case 3:
				this.preOrder_random();
				break;
		}
	}
	public void preOrder_backward()
	{
		this.preOrder_backward_down();
	}
	public void preOrder_random()
	{
		this.preOrder_random_down();
	}
	public void preOrder_forward()
	{
		this.preOrder_forward_down();
	}
	protected boolean checkItemRange( LinkAddress theAddress )
	{
		//アクセス安全性確認
		if( null == theAddress ){ return false; }
		//親ノード取得
		RangeNode parentNode = this.findParentNode(theAddress);
		if( null == parentNode ){ return false; }
		
		switch( this.n_item_range )
		{
			case 0:
				return true;
			case 1:
				// Mode 1 accepts only lines whose parent node is terminal.
				if( parentNode.isTerminal() ){ return true; }else{ return false; }
			default:
				return false;
		}
	}
	protected boolean checkBookStructure( LinkAddress theAddress )
	{
		//アクセス安全性確認
		if( null == theAddress ){ return false; }
		RangeNode parentNode = this.findParentNode(theAddress);
		this.findParentNode(theAddress.parentAddress());
		//親とその上位が揃っていること
		RangeNode upNode = ( ( null != parentNode ) ? ( parentNode.moveUp() ) : ( null ) );
		// True only when the parent node exists and the parent's moveUp yields a node. A null
		// address gives false.
		return ( ( null == parentNode )||( null == upNode ) ) ? ( false ) : ( true ) ;
	}
	/**
	 * Descends to the first child or item. If that is structurally valid but out of range it
	 * recurses deeper; otherwise it tries the next sibling. moveDown may already have moved
	 * current_line even when the check fails, so moveNext starts from the new position.
	 */
	public void preOrder_forward_down()
	{
		LinkAddress currentLine = this.current_line;
		if( null == currentLine )
		{
			return;
		}
		if( this.b_end_reached )
		{
			//初期化
			this.b_end_reached = false;
			this.preOrder_forward_up();
			return;
		}
		LinkAddress pair = this.moveDown(0);
		if( this.checkBookStructure(pair) )
		{
			if( this.checkItemRange(pair) )
			{
				this.senseNode(pair);
				return;
			}else
			{
				this.preOrder_forward_down();
				return;
			}
		}
		//sibling
		LinkAddress pair2 = this.moveNext();
		if( this.checkBookStructure(pair2) )
		{
			if( this.checkItemRange(pair2) )
			{
				this.senseNode(pair2);
				return;
			}else
			{
				this.preOrder_forward_down();
				return;
			}
		}
		// With no sibling left, play method 3 marks the end and reports the line held before this
		// step. Other methods climb.
		if( null == pair2 )
		{
			if( 3 == this.n_play_method )
			{
				this.b_end_reached = true;
				this.firePageFinished(currentLine);
				return;
			}
			this.preOrder_forward_up();
		}
	}
	/**
	 * Climbs one level. Reaching the sensation root or the root's address restarts the descent,
	 * and a parent with a grandparent is handed to passNode to step sideways.
	 */
	public void preOrder_forward_up()
	{
		//無効Current
		if( null == this.current_line ){ return; }
		LinkAddress pair = this.moveUp();
		if( null != pair )
		{
			//感覚開始ノードかルートに到達したら下降
			if( pair.equals(this.current_sensation_root) || pair.equals(this.root.getAddress()) )
			{
				this.preOrder_forward_down();
				return;
			}else
			{
				if( this.checkBookStructure(pair) )
				{
					//通過
					this.passNode();
					return;
				}
			}
		}
		//sibling_next
		LinkAddress pair2 = this.moveNext();
		if( this.checkBookStructure(pair2) )
		{
			if( this.checkItemRange(pair2) )
			{
				this.senseNode(pair2);
				return;
			}else
			{
				this.preOrder_forward_down();
				return;
			}
		}
		this.preOrder_forward_down();
	}
	/**
	 * Backward mirror of preOrder_forward_down, using moveDownLast and movePrevious.
	 */
	public void preOrder_backward_down()
	{
		LinkAddress currentLine = this.current_line;
		if( null == currentLine )
		{
			return;
		}
		if( this.b_end_reached )
		{
			//初期化
			this.b_end_reached = false;
			this.preOrder_backward_up();
			return;
		}
		LinkAddress pair = this.moveDownLast();
		if( this.checkBookStructure(pair) )
		{
			if( this.checkItemRange(pair) )
			{
				this.senseNode(pair);
				return;
			}else
			{
				this.preOrder_backward_down();
				return;
			}
		}
		//sibling
		LinkAddress pair2 = this.movePrevious();
		if( this.checkBookStructure(pair2) )
		{
			if( this.checkItemRange(pair2) )
			{
				this.senseNode(pair2);
				return;
			}else
			{
				this.preOrder_backward_down();
				return;
			}
		}
		if( null == pair2 )
		{
			if( 3 == this.n_play_method )
			{
				this.b_end_reached = true;
				this.firePageFinished(currentLine);
				return;
			}
			this.preOrder_backward_up();
		}
	}
	/**
	 * Backward mirror of preOrder_forward_up, stepping to previous siblings.
	 */
	public void preOrder_backward_up()
	{
		//無効Current
		if( null == this.current_line ){ return; }
		LinkAddress pair = this.moveUp();
		if( null != pair )
		{
			//感覚開始ノードかルートに到達したら下降
			if( pair.equals(this.current_sensation_root) || pair.equals(this.root.getAddress()) )
			{
				this.preOrder_backward_down();
				return;
			}else if( this.checkBookStructure(pair) )
			{
				//通過
				this.passNode();
				return;
			}
		}
		//sibling_previous
		LinkAddress pair2 = this.movePrevious();
		if( this.checkBookStructure(pair2) )
		{
			if( this.checkItemRange(pair2) )
			{
				this.senseNode(pair2);
				return;
			}else
			{
				this.preOrder_backward_down();
				return;
			}
		}
		this.preOrder_backward_down();
	}
	/**
	 * Picks a random leaf item. It retries while the pick is structurally valid but out of range,
	 * and stops without moving when the pick fails the structure check.
	 */
	public void preOrder_random_down()
	{
		//アドレスランダム抽出
		LinkAddress randomAddress = this.getRandomNodeAddress();
		if( this.checkBookStructure(randomAddress) )
		{
			if( this.checkItemRange(randomAddress) )
			{
				this.senseNode(randomAddress);
				return;
			}else
			{
				this.preOrder_random_down();
				return;
			}
		}
	}
	/**
	 * Ignores current_line and picks a new random leaf item just as the down step does.
	 */
	public void preOrder_random_up()
	{
		//current使わない
		LinkAddress randomAddress = this.getRandomNodeAddress();
		if( this.checkBookStructure(randomAddress) )
		{
			if( this.checkItemRange(randomAddress) )
			{
				this.senseNode(randomAddress);
				return;
			}else
			{
				this.preOrder_random_down();
				return;
			}
		}
	}
	private void senseNode( LinkAddress aSenseAddress )
	{
		//無効宛先アドレス
		if( null == aSenseAddress ){ return; }
		// Sensing a node ends any pending end-of-page state before setCurrentLine emits the
		// change.
		if( this.b_end_reached ){ this.b_end_reached = false; }
		this.setCurrentLine(aSenseAddress);
	}
	//ページを突き抜ける
	private void passNode()
	{
		//無効Current
		if( null == this.current_line ){ return; }
		// Runs after a climb and steps sideways from the new line according to the play order. A
		// step that lands in range is sensed, otherwise descent resumes, and when there is no
		// sibling the climb continues.
		LinkAddress nextChangeLineAddress = null;
		switch( this.n_playOrder )
		{
			//next
			case 1:
				nextChangeLineAddress = this.moveNext();
			break;
			//previous
			case 2:
				nextChangeLineAddress = this.movePrevious();
			break;
			//random
			case 3:
				nextChangeLineAddress = this.getRandomTerminalNodeAddress();
			break;
		}
		if( null != nextChangeLineAddress )
		{
			if( this.checkItemRange(nextChangeLineAddress) )
			{
				this.senseNode(nextChangeLineAddress);
				return;
			}else
			{
				//downPhase再開
				switch( this.n_playOrder )
				{
					case 1:
						this.preOrder_forward_down();
					break;
					case 2:
						this.preOrder_backward_down();
					break;
					case 3:
						this.preOrder_random_down();
					break;
				}
			}
			return;
		}
		//上昇再開
		switch( this.n_playOrder )
		{
			//順
			case 1:
				this.preOrder_forward_up();
			break;
			//逆
			case 2:
				this.preOrder_backward_up();
			break;
			//乱
			case 3:
				this.preOrder_random_up();
			break;
		}
	}
	public void addNodeToTree( RangeCollection nodeCollection )
	{
		//存在確認
		if( null == nodeCollection ){ return; }
		int size = nodeCollection.size();
		// Adds each record in collection order, so parents listed before their children can
		// receive them in the same batch.
		for( int i=0; i<size; ){ TRange r = nodeCollection.get(i); i++; this.addNode(r); }
		// Incremented once per call regardless of how many records were added.
		this.increaseDepthOfTree();
	}
	public void clear()
	{
	}
}
