package ai.cyvevia.video.vip.delegate

import ai.cyvevia.video.databinding.ItemSubscribePlanLayoutBinding
import app.vip.model.ProductInfoWrapper

/**
 * 产品项视图绑定器接口
 * 功能：将产品数据绑定到产品项视图上
 */
interface IProductItemViewBinder {
    /**
     * 绑定产品项数据到视图
     * @param binding 产品项的视图绑定对象
     * @param productInfo 产品信息包装对象
     */
    fun bindItem(binding: ItemSubscribePlanLayoutBinding, productInfo: ProductInfoWrapper)
}
